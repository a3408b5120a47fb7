/*
 * Binds the data_sharing_by_number layout: a ComposeView progress bar, a card container, a
 * PhoneNumberInputView and a continue button under a LinearLayout root. bind checks the four
 * children in order and throws on the first missing id, and both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.PhoneNumberInputView;

/**
 * ViewBinding for @layout/data_sharing_by_number.
 */
public final class DataSharingByNumberBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComposeView dataSharingByNumberProgressBar;
    public final LinearLayout requestInternetManualCardView;
    /**
     * Must be a PhoneNumberInputView in the layout; another view class under this id fails the
     * generic lookup with ClassCastException.
     */
    public final PhoneNumberInputView phoneNumberInput;
    public final Button continueButton;

    private DataSharingByNumberBinding(LinearLayout rootView, ComposeView dataSharingByNumberProgressBar, LinearLayout requestInternetManualCardView, PhoneNumberInputView phoneNumberInput, Button continueButton) {
        this.rootView = rootView;
        this.dataSharingByNumberProgressBar = dataSharingByNumberProgressBar;
        this.requestInternetManualCardView = requestInternetManualCardView;
        this.phoneNumberInput = phoneNumberInput;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A missing id throws NullPointerException naming it; with both requestInternetManualCardView
     * and continueButton absent, only the card, which is second in order, is reported. The final
     * cast needs a LinearLayout root.
     */
    public static DataSharingByNumberBinding bind(View rootView) {
        ComposeView dataSharingByNumberProgressBar = rootView.findViewById(R.id.dataSharingByNumberProgressBar);
        if (dataSharingByNumberProgressBar == null) throw new NullPointerException("Missing required view with ID: dataSharingByNumberProgressBar");
        LinearLayout requestInternetManualCardView = rootView.findViewById(R.id.requestInternetManualCardView);
        if (requestInternetManualCardView == null) throw new NullPointerException("Missing required view with ID: requestInternetManualCardView");
        PhoneNumberInputView phoneNumberInput = rootView.findViewById(R.id.phoneNumberInput);
        if (phoneNumberInput == null) throw new NullPointerException("Missing required view with ID: phoneNumberInput");
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (continueButton == null) throw new NullPointerException("Missing required view with ID: continueButton");
        return new DataSharingByNumberBinding((LinearLayout) rootView, dataSharingByNumberProgressBar, requestInternetManualCardView, phoneNumberInput, continueButton);
    }

    /**
     * Passing parent with attachToRoot false gives the root layout params derived from parent;
     * addView attaches it only when attachToParent is true, which requires a non-null parent.
     */
    public static DataSharingByNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_sharing_by_number, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * No parent is given, so the returned root is detached and its layout_ attributes are not
     * applied.
     */
    public static DataSharingByNumberBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_sharing_by_number, null, false));
    }
}
