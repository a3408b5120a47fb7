/*
 * Binds the SMS code validation layout to typed fields. bind looks each view up under the given
 * root and fails fast if one is absent, and inflate builds the layout before calling bind. The
 * root stays private behind getRoot, while the five child views are public so the screen can drive
 * them.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/catit_sms_code_validation.
 */
public final class CatitSmsCodeValidationBinding {
    private final ScrollView rootView;
    public final android.widget.TextView titleText;
    public final ar.com.zalvafen.galnorix.view.catit.CatitCodeInputView codeInputView;
    public final android.widget.TextView errorView;
    public final android.widget.Button confirmButton;
    public final android.widget.Button resendButton;

    private CatitSmsCodeValidationBinding(ScrollView rootView, android.widget.TextView titleText, ar.com.zalvafen.galnorix.view.catit.CatitCodeInputView codeInputView, android.widget.TextView errorView, android.widget.Button confirmButton, android.widget.Button resendButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.codeInputView = codeInputView;
        this.errorView = errorView;
        this.confirmButton = confirmButton;
        this.resendButton = resendButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static CatitSmsCodeValidationBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.titleText);
        ar.com.zalvafen.galnorix.view.catit.CatitCodeInputView codeInputView = rootView.findViewById(R.id.codeInputView);
        android.widget.TextView errorView = rootView.findViewById(R.id.errorView);
        android.widget.Button confirmButton = rootView.findViewById(R.id.confirmButton);
        android.widget.Button resendButton = rootView.findViewById(R.id.resendButton);
        // One missing id aborts the whole binding with a NullPointerException, so any layout
        // variant must keep every listed view.
        if (titleText == null || codeInputView == null || errorView == null || confirmButton == null || resendButton == null) {
            throw new NullPointerException("Missing required view in catit_sms_code_validation");
        }
        // The root must itself be a ScrollView; any other root type fails here with a
        // ClassCastException.
        return new CatitSmsCodeValidationBinding((ScrollView) rootView, titleText, codeInputView, errorView, confirmButton, resendButton);
    }

    public static CatitSmsCodeValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params; the root
        // is added by hand only when asked, and the parent must be non-null then.
        View root = inflater.inflate(R.layout.catit_sms_code_validation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
