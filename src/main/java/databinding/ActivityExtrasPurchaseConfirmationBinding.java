/*
 * Binds the extras purchase confirmation screen: two texts for amount and payment method, a pack
 * detail container, and confirm and cancel buttons. bind resolves all five children and throws if
 * any is absent, so a binding exists only for a complete layout and its fields are non-null;
 * inflate feeds bind a freshly inflated root.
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
 * ViewBinding for @layout/activity_extras_purchase_confirmation.
 */
public final class ActivityExtrasPurchaseConfirmationBinding {
    private final LinearLayout rootView;
    public final TextView tvRechargeAmount;
    public final TextView tvPaymentMethod;
    /**
     * A LinearLayout holding pack details; the binding exposes the container only, not its
     * children.
     */
    public final LinearLayout packDetailContainer;
    public final Button btnConfirm;
    public final Button btnCancel;

    private ActivityExtrasPurchaseConfirmationBinding(LinearLayout rootView, TextView tvRechargeAmount, TextView tvPaymentMethod, LinearLayout packDetailContainer, Button btnConfirm, Button btnCancel) {
        this.rootView = rootView;
        this.tvRechargeAmount = tvRechargeAmount;
        this.tvPaymentMethod = tvPaymentMethod;
        this.packDetailContainer = packDetailContainer;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtrasPurchaseConfirmationBinding bind(View rootView) {
        TextView tvRechargeAmount = rootView.findViewById(R.id.tvRechargeAmount);
        TextView tvPaymentMethod = rootView.findViewById(R.id.tvPaymentMethod);
        LinearLayout packDetailContainer = rootView.findViewById(R.id.packDetailContainer);
        Button btnConfirm = rootView.findViewById(R.id.btnConfirm);
        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        // Any one missing view rejects the whole layout with a single message that names the
        // layout rather than the ID.
        if (tvRechargeAmount == null || tvPaymentMethod == null || packDetailContainer == null || btnConfirm == null || btnCancel == null) {
            throw new NullPointerException("Missing required view in activity_extras_purchase_confirmation");
        }
        return new ActivityExtrasPurchaseConfirmationBinding((LinearLayout) rootView, tvRechargeAmount, tvPaymentMethod, packDetailContainer, btnConfirm, btnCancel);
    }

    public static ActivityExtrasPurchaseConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root for bind; the parent, if given, still
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_extras_purchase_confirmation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
