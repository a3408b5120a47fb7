/*
 * Binds the success_benefit layout's root LinearLayout to two text views and a continue button,
 * without checking that they exist.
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
 * ViewBinding for @layout/success_benefit.
 */
public final class SuccessBenefitBinding {
    private final LinearLayout rootView;
    public final TextView wifiDetailText;
    public final TextView benefitExpirationText;
    public final Button continueButton;

    private SuccessBenefitBinding(LinearLayout rootView, TextView wifiDetailText, TextView benefitExpirationText, Button continueButton) {
        this.rootView = rootView;
        this.wifiDetailText = wifiDetailText;
        this.benefitExpirationText = benefitExpirationText;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Results go to the constructor in position order with no null test, so a field is null
     * whenever its id is absent. A caller that then sets text or a listener on it throws
     * NullPointerException at that call, not here.
     */
    public static SuccessBenefitBinding bind(View rootView) {
        return new SuccessBenefitBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.wifiDetailText),
                rootView.findViewById(R.id.benefitExpirationText),
                rootView.findViewById(R.id.continueButton));
    }

    public static SuccessBenefitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.success_benefit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
