/*
 * A compound view for entering a phone number as a prefix field plus a number field, with a text
 * view shown or hidden by line type. init() inflates the layout that PlanCategoryUtils picks for
 * friend_number_edit_view into this view, looks up the three children and starts in mobile mode.
 * Every constructor runs init().
 */
package ar.com.fenroto.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import ar.com.fenroto.R;

public class FriendNumberEditView extends LinearLayout {

    private EditText prefixEditText;
    private EditText numberEditText;
    private TextView fifteenText;

    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_VOICE = 2;

    public FriendNumberEditView(Context context) {
        super(context);
        init();
    }

    public FriendNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        PlanCategoryUtils planCategoryUtils = MiCuentaApp.getInstance().getAppComponent().getPlanCategoryUtils();
        int layoutResourceId = planCategoryUtils.getLayoutId(R.layout.friend_number_edit_view);
        // Passing this as the root attaches the inflated views to this LinearLayout, so the
        // findViewById calls below find them.
        LinearLayout.inflate(getContext(), layoutResourceId, this);

        prefixEditText = (EditText) findViewById(R.id.prefix_edit_text);
        numberEditText = (EditText) findViewById(R.id.number_edit_text);
        fifteenText = (TextView) findViewById(R.id.fifteen_text);

        setView(TYPE_MOBILE);
    }

    private void setMobileView() {
        fifteenText.setVisibility(VISIBLE);
    }

    private void setVoiceView() {
        // GONE, unlike INVISIBLE, also takes the view out of the layout.
        fifteenText.setVisibility(GONE);
    }

    public FriendNumberEditView(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        init();
    }

    public String getPhoneNumber() {
        // Plain concatenation with no separator: prefix "11" and number "12345678" give
        // "1112345678", and two empty fields give an empty string.
        return prefixEditText.getText().toString() + numberEditText.getText().toString();
    }

    public void setPhoneNumber(String prefix, String number) {
        prefixEditText.setText(prefix);
        numberEditText.setText(number);
    }

    public void setView(int type) {
        // Any type other than TYPE_MOBILE or TYPE_VOICE leaves the visibility as it was.
        switch (type) {
            case TYPE_MOBILE:
                setMobileView();
                break;
            case TYPE_VOICE:
                setVoiceView();
                break;
        }
    }
}
