/*
 * Binds the benefit activation error layout: a LinearLayout root holding a title, a message, a
 * description text and a button. inflate builds the layout unattached, adds it to the parent only
 * when asked, and then binds it.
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
 * ViewBinding for @layout/activity_benefit_activation_error.
 */
public final class ActivityBenefitActivationErrorBinding {
    /**
     * Every field is final and set once at bind, so a binding always refers to the same views.
     */
    private final LinearLayout rootView;
    public final TextView benefitErrorTitle;
    public final TextView benefitErrorMessage;
    public final TextView benefitErrorDescription;
    public final Button benefitErrorButton;

    private ActivityBenefitActivationErrorBinding(LinearLayout rootView, TextView benefitErrorTitle, TextView benefitErrorMessage, TextView benefitErrorDescription, Button benefitErrorButton) {
        this.rootView = rootView;
        this.benefitErrorTitle = benefitErrorTitle;
        this.benefitErrorMessage = benefitErrorMessage;
        this.benefitErrorDescription = benefitErrorDescription;
        this.benefitErrorButton = benefitErrorButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No lookup is checked here. An id absent from the layout leaves its field null, and that
     * shows up only when the field is used.
     */
    public static ActivityBenefitActivationErrorBinding bind(View rootView) {
        return new ActivityBenefitActivationErrorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.benefitErrorTitle),
                rootView.findViewById(R.id.benefitErrorMessage),
                rootView.findViewById(R.id.benefitErrorDescription),
                rootView.findViewById(R.id.benefitErrorButton));
    }

    public static ActivityBenefitActivationErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which is added by hand below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_benefit_activation_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
