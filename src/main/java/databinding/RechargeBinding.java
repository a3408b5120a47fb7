/*
 * Exposes nine child views of the recharge layout under its root LinearLayout, including two
 * custom payment views and a CVV input. Nothing in the class reads or changes these views; it
 * finds them once so screen code can work with typed fields. inflate always ends in bind, so both
 * ways of getting a binding share the same lookups and the same all-or-nothing check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.recharge.PaymentMethodListView;
import ar.com.zalvafen.galnorix.view.recharge.PaymentOptionSelectionView;

/**
 * ViewBinding for @layout/recharge, the older card recharge's payment selection.
 */
public final class RechargeBinding {
    /**
     * Kept private and reached through getRoot. It is the same object passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final PaymentOptionSelectionView paymentMethodSelectionContainer;
    public final LinearLayout paymentSelectionContainer;
    public final PaymentMethodListView payMethodList;
    public final EditText rechargeCvvCardEditText;
    public final TextView rechargeCvvCardTooltip;
    public final ImageView cardRechargeSelectionAmountDisclaimerFlare;
    public final TextView cardRechargeSelectionTaxesDisclaimer;
    public final TextView termsTextView;
    public final Button payButton;

    /**
     * Private, so a binding can only come from bind or inflate, and so only after every argument
     * has passed the null check.
     */
    private RechargeBinding(LinearLayout rootView, PaymentOptionSelectionView paymentMethodSelectionContainer,
                            LinearLayout paymentSelectionContainer, PaymentMethodListView payMethodList,
                            EditText rechargeCvvCardEditText, TextView rechargeCvvCardTooltip,
                            ImageView cardRechargeSelectionAmountDisclaimerFlare,
                            TextView cardRechargeSelectionTaxesDisclaimer, TextView termsTextView, Button payButton) {
        this.rootView = rootView;
        this.paymentMethodSelectionContainer = paymentMethodSelectionContainer;
        this.paymentSelectionContainer = paymentSelectionContainer;
        this.payMethodList = payMethodList;
        this.rechargeCvvCardEditText = rechargeCvvCardEditText;
        this.rechargeCvvCardTooltip = rechargeCvvCardTooltip;
        this.cardRechargeSelectionAmountDisclaimerFlare = cardRechargeSelectionAmountDisclaimerFlare;
        this.cardRechargeSelectionTaxesDisclaimer = cardRechargeSelectionTaxesDisclaimer;
        this.termsTextView = termsTextView;
        this.payButton = payButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * All nine findViewById calls run first and are then tested in one condition, so the exception
     * names the layout but not the id. To find the missing view, each id has to be checked against
     * the layout. Adding a view means adding a field, a constructor parameter, a lookup and a term
     * in this condition, with the constructor arguments kept in the same order.
     */
    public static RechargeBinding bind(View rootView) {
        PaymentOptionSelectionView paymentMethodSelectionContainer = rootView.findViewById(R.id.paymentMethodSelectionContainer);
        LinearLayout paymentSelectionContainer = rootView.findViewById(R.id.paymentSelectionContainer);
        PaymentMethodListView payMethodList = rootView.findViewById(R.id.payMethodList);
        EditText rechargeCvvCardEditText = rootView.findViewById(R.id.rechargeCvvCardEditText);
        TextView rechargeCvvCardTooltip = rootView.findViewById(R.id.rechargeCvvCardTooltip);
        ImageView cardRechargeSelectionAmountDisclaimerFlare = rootView.findViewById(R.id.cardRechargeSelectionAmountDisclaimerFlare);
        TextView cardRechargeSelectionTaxesDisclaimer = rootView.findViewById(R.id.cardRechargeSelectionTaxesDisclaimer);
        TextView termsTextView = rootView.findViewById(R.id.termsTextView);
        Button payButton = rootView.findViewById(R.id.payButton);
        if (paymentMethodSelectionContainer == null || paymentSelectionContainer == null || payMethodList == null
                || rechargeCvvCardEditText == null || rechargeCvvCardTooltip == null
                || cardRechargeSelectionAmountDisclaimerFlare == null || cardRechargeSelectionTaxesDisclaimer == null
                || termsTextView == null || payButton == null) {
            throw new NullPointerException("Missing required view in recharge");
        }
        return new RechargeBinding((LinearLayout) rootView, paymentMethodSelectionContainer, paymentSelectionContainer,
            payMethodList, rechargeCvvCardEditText, rechargeCvvCardTooltip, cardRechargeSelectionAmountDisclaimerFlare,
            cardRechargeSelectionTaxesDisclaimer, termsTextView, payButton);
    }

    /**
     * parent supplies layout params for the inflated root even when the root is not attached, and
     * it must be non-null when attachToParent is true.
     */
    public static RechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recharge, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
