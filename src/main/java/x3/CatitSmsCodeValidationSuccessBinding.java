/*
 * Gives typed access to a layout holding a title and a confirm button under a ScrollView root;
 * inflate creates the view tree and hands it to bind, which looks both views up and checks them.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/catit_sms_code_validation_success.
 */
public final class CatitSmsCodeValidationSuccessBinding {
    private final ScrollView rootView;
    public final android.widget.TextView titleText;
    public final android.widget.Button confirmButton;

    private CatitSmsCodeValidationSuccessBinding(ScrollView rootView, android.widget.TextView titleText, android.widget.Button confirmButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static CatitSmsCodeValidationSuccessBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.titleText);
        android.widget.Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // Either view missing stops the binding with a NullPointerException rather than returning
        // a half-filled object.
        if (titleText == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in catit_sms_code_validation_success");
        }
        return new CatitSmsCodeValidationSuccessBinding((ScrollView) rootView, titleText, confirmButton);
    }

    public static CatitSmsCodeValidationSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to the parent after inflation, so parent
        // cannot be null then; with false, a null parent is accepted.
        View root = inflater.inflate(R.layout.catit_sms_code_validation_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
