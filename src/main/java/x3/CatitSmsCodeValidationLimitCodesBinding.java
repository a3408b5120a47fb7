/*
 * Gives typed access to a layout of a title, a description text and a confirm button under a
 * ScrollView root. bind finds and checks the three views, while inflate creates the layout,
 * attaches it when asked and then binds it.
 */
package x3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/catit_sms_code_validation_limit_codes.
 */
public final class CatitSmsCodeValidationLimitCodesBinding {
    private final ScrollView rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView descriptionText;
    public final android.widget.Button confirmButton;

    private CatitSmsCodeValidationLimitCodesBinding(ScrollView rootView, android.widget.TextView titleText, android.widget.TextView descriptionText, android.widget.Button confirmButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.confirmButton = confirmButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static CatitSmsCodeValidationLimitCodesBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.titleText);
        android.widget.TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        android.widget.Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // Any absent view makes binding fail with a NullPointerException naming the layout,
        // instead of leaving a null field.
        if (titleText == null || descriptionText == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in catit_sms_code_validation_limit_codes");
        }
        // The cast requires the layout's root to be a ScrollView.
        return new CatitSmsCodeValidationLimitCodesBinding((ScrollView) rootView, titleText, descriptionText, confirmButton);
    }

    public static CatitSmsCodeValidationLimitCodesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching happens on the next line, after
        // inflation, and needs a non-null parent.
        View root = inflater.inflate(R.layout.catit_sms_code_validation_limit_codes, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
