/*
 * Gives typed access to the SOS recharge purchase screen: a LinearLayout root, two TextViews and a
 * confirm Button. Callers inflate the layout or bind an already inflated view. Either way, bind
 * resolves every child by id before the object exists, so a built binding always holds three
 * non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_recharge_sos_purchase.
 */
public final class ActivityRechargeSosPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView amountText;
    public final TextView sosRechargeConfirmationDisclaimer;
    public final Button confirmButton;

    private ActivityRechargeSosPurchaseBinding(LinearLayout rootView, TextView amountText, TextView sosRechargeConfirmationDisclaimer, Button confirmButton) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.sosRechargeConfirmationDisclaimer = sosRechargeConfirmationDisclaimer;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * All three lookups run before a single combined null check. The resulting
     * NullPointerException names only the layout, so finding which id was absent means checking
     * the XML by hand.
     */
    public static ActivityRechargeSosPurchaseBinding bind(View rootView) {
        TextView amountText = rootView.findViewById(R.id.amountText);
        TextView sosRechargeConfirmationDisclaimer = rootView.findViewById(R.id.sosRechargeConfirmationDisclaimer);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        if (amountText == null || sosRechargeConfirmationDisclaimer == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in activity_recharge_sos_purchase");
        }
        return new ActivityRechargeSosPurchaseBinding((LinearLayout) rootView, amountText, sosRechargeConfirmationDisclaimer, confirmButton);
    }

    public static ActivityRechargeSosPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; passing false keeps the returned view as the
        // inflated root, and attachment is done by hand below when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_recharge_sos_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
