/*
 * Binds activity_data_sharing_by_number: a LinearLayout root with a ComposeView under a
 * progress-bar ID, a card layout, a PhoneNumberInputView and a continue button. It implements
 * ViewBinding. Both inflate overloads pass the new tree to bind. bind checks each child right
 * after its lookup and throws NullPointerException naming the first missing ID. The root is cast
 * to LinearLayout only after all four children are found.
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
 * ViewBinding for @layout/activity_data_sharing_by_number.
 */
public final class ActivityDataSharingByNumberBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as ComposeView, so the layout must hold a ComposeView under this ID or the implicit
     * cast of the lookup fails.
     */
    public final ComposeView dataSharingByNumberProgressBar;
    public final LinearLayout sendInternetManualCardView;
    public final PhoneNumberInputView phoneNumberInput;
    public final Button continueButton;

    private ActivityDataSharingByNumberBinding(LinearLayout rootView, ComposeView dataSharingByNumberProgressBar, LinearLayout sendInternetManualCardView, PhoneNumberInputView phoneNumberInput, Button continueButton) {
        this.rootView = rootView;
        this.dataSharingByNumberProgressBar = dataSharingByNumberProgressBar;
        this.sendInternetManualCardView = sendInternetManualCardView;
        this.phoneNumberInput = phoneNumberInput;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Also works on an existing tree. A root that is not a LinearLayout passes every lookup and
     * then fails on the cast in the return.
     */
    public static ActivityDataSharingByNumberBinding bind(View rootView) {
        ComposeView dataSharingByNumberProgressBar = rootView.findViewById(R.id.dataSharingByNumberProgressBar);
        if (dataSharingByNumberProgressBar == null) throw new NullPointerException("Missing required view with ID: dataSharingByNumberProgressBar");
        LinearLayout sendInternetManualCardView = rootView.findViewById(R.id.sendInternetManualCardView);
        if (sendInternetManualCardView == null) throw new NullPointerException("Missing required view with ID: sendInternetManualCardView");
        PhoneNumberInputView phoneNumberInput = rootView.findViewById(R.id.phoneNumberInput);
        if (phoneNumberInput == null) throw new NullPointerException("Missing required view with ID: phoneNumberInput");
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (continueButton == null) throw new NullPointerException("Missing required view with ID: continueButton");
        return new ActivityDataSharingByNumberBinding((LinearLayout) rootView, dataSharingByNumberProgressBar, sendInternetManualCardView, phoneNumberInput, continueButton);
    }

    public static ActivityDataSharingByNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; attaching is manual and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_data_sharing_by_number, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityDataSharingByNumberBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller is responsible for placing the
        // root, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_data_sharing_by_number, null, false));
    }
}
