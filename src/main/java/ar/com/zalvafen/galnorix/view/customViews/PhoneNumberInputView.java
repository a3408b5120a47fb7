/*
 * Builds a phone-type edit text and a red warning line in code, with the warning hidden until
 * showWarning. Screens install a text listener through setOnTextChanged; every edit first hides
 * the warning and then forwards the change, so a screen that refuses the new text shows its
 * warning again from that callback. reset, hideWarning and clearWarning all end with the warning
 * hidden.
 */
package ar.com.zalvafen.galnorix.view.customViews;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The phone-number field of the data-sharing screens: a number field with a warning line under it
 * that tells why the number was refused.
 */
public class PhoneNumberInputView extends LinearLayout {
    private final EditText editText;
    private final TextView warningText;

    public PhoneNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        warningText = new TextView(context);
        warningText.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
        warningText.setVisibility(View.GONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(warningText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Text set from code also runs any installed watchers, so it hides the warning and reaches the
     * screen's listener.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /** Empties the field and hides the warning. */
    public void reset() {
        editText.setText("");
        hideWarning();
    }

    public void setEditTextStringLimit(int limit) {
        // Replaces every filter on the field with this one length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    public void setPlaceHolder(String hint) {
        editText.setHint(hint);
    }

    public void setOnTextChanged(final Function4<CharSequence, Integer, Integer, Integer, Unit> listener) {
        // Each call adds another watcher; Function4 lets Kotlin callers pass a four-argument
        // lambda, whose Unit result is ignored.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hidden before the call so that the listener's own showWarning is not undone.
                hideWarning();
                listener.invoke(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showWarning(String message) {
        warningText.setText(message);
        warningText.setVisibility(View.VISIBLE);
    }

    public void hideWarning() {
        warningText.setVisibility(View.GONE);
    }

    public void clearWarning() {
        hideWarning();
    }
}
