/*
 * Collects the seven views of the auto_pay_cvv layout into one immutable holder: the credit amount
 * and extra texts, the benefit text, the card brand image, the card text, the CVV input and the
 * pay button. The constructor is private, so construction goes only through bind, which searches a
 * given root, or inflate, which creates the layout and passes its root to bind. The class exposes
 * getRoot but does not declare the ViewBinding interface, so it cannot be passed where that type
 * is expected.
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

/**
 * ViewBinding for @layout/auto_pay_cvv.
 */
public final class AutoPayCvvBinding {
    /**
     * Private root; every public field is a view found by id under it.
     */
    private final LinearLayout rootView;
    public final TextView creditAmountTextView;
    public final TextView creditExtraTextView;
    public final TextView benefitTextView;
    public final ImageView cardBrandImageView;
    public final TextView cardTextView;
    public final EditText cvvEditText;
    public final Button payButton;

    private AutoPayCvvBinding(LinearLayout rootView, TextView creditAmountTextView, TextView creditExtraTextView,
                              TextView benefitTextView, ImageView cardBrandImageView, TextView cardTextView,
                              EditText cvvEditText, Button payButton) {
        this.rootView = rootView;
        this.creditAmountTextView = creditAmountTextView;
        this.creditExtraTextView = creditExtraTextView;
        this.benefitTextView = benefitTextView;
        this.cardBrandImageView = cardBrandImageView;
        this.cardTextView = cardTextView;
        this.cvvEditText = cvvEditText;
        this.payButton = payButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoPayCvvBinding bind(View rootView) {
        TextView creditAmountTextView = rootView.findViewById(R.id.creditAmountTextView);
        TextView creditExtraTextView = rootView.findViewById(R.id.creditExtraTextView);
        TextView benefitTextView = rootView.findViewById(R.id.benefitTextView);
        ImageView cardBrandImageView = rootView.findViewById(R.id.cardBrandImageView);
        TextView cardTextView = rootView.findViewById(R.id.cardTextView);
        EditText cvvEditText = rootView.findViewById(R.id.cvvEditText);
        Button payButton = rootView.findViewById(R.id.payButton);
        // All seven lookups have already run, so this check fails with one generic message naming
        // the layout, whichever view is missing.
        if (creditAmountTextView == null || creditExtraTextView == null || benefitTextView == null || cardBrandImageView == null
                || cardTextView == null || cvvEditText == null || payButton == null) {
            throw new NullPointerException("Missing required view in auto_pay_cvv");
        }
        // The cast assumes the layout root, or any view passed to bind, is a LinearLayout;
        // otherwise ClassCastException is thrown.
        return new AutoPayCvvBinding((LinearLayout) rootView, creditAmountTextView, creditExtraTextView, benefitTextView,
                cardBrandImageView, cardTextView, cvvEditText, payButton);
    }

    public static AutoPayCvvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the new layout root; attaching
        // happens on the next line instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.auto_pay_cvv, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
