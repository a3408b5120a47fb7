/*
 * Binds the digital bill cancel service layout. Its FrameLayout root holds a card, an address
 * text, confirm and back buttons, and ComposeViews for contact and progress. There is no bind
 * method: inflate is the only entry, and the constructor does every lookup from the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_billing_digital_bill_cancel_service.
 */
public final class ActivityBillingDigitalBillCancelServiceBinding {
    private final FrameLayout rootView;
    public final LinearLayout digitalBillingCancelServiceCard;
    public final TextView digitalBillingCancelServiceAddress;
    public final Button digitalBillingCancelServiceConfirmButton;
    public final Button digitalBillingCancelServiceBackButton;
    public final ComposeView digitalBillingCancelServiceContactView;
    public final ComposeView digitalBillingCancelServiceProgressBar;

    /**
     * The lookups are not checked, so an id absent from the layout leaves its field null. Each
     * found view is cast to its field's type on assignment.
     */
    private ActivityBillingDigitalBillCancelServiceBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.digitalBillingCancelServiceCard = rootView.findViewById(R.id.digitalBillingCancelServiceCard);
        this.digitalBillingCancelServiceAddress = rootView.findViewById(R.id.digitalBillingCancelServiceAddress);
        this.digitalBillingCancelServiceConfirmButton = rootView.findViewById(R.id.digitalBillingCancelServiceConfirmButton);
        this.digitalBillingCancelServiceBackButton = rootView.findViewById(R.id.digitalBillingCancelServiceBackButton);
        this.digitalBillingCancelServiceContactView = rootView.findViewById(R.id.digitalBillingCancelServiceContactView);
        this.digitalBillingCancelServiceProgressBar = rootView.findViewById(R.id.digitalBillingCancelServiceProgressBar);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityBillingDigitalBillCancelServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which is added by hand below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_billing_digital_bill_cancel_service, parent, false);
        if (attachToParent) parent.addView(root);
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityBillingDigitalBillCancelServiceBinding((FrameLayout) root);
    }
}
