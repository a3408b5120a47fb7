/*
 * Binds the onboarding gift confirmation layout. inflate builds the tree unattached, adds it to
 * the parent when asked, and hands it to bind. bind finds the step text, the description, the
 * terms text and the continue button and keeps them with the root. The fields are final, so a
 * binding keeps the views found at bind time.
 */
package app.core.base.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/fragment_onboarding_confirm_gift.
 */
public final class FragmentOnboardingConfirmGiftBinding {
    private final LinearLayout rootView;
    public final TextView stepOnboarding;
    public final TextView descriptionConfirmGift;
    public final TextView termsConditionsOnboarding;
    public final Button continueButton;

    private FragmentOnboardingConfirmGiftBinding(LinearLayout rootView, TextView stepOnboarding, TextView descriptionConfirmGift, TextView termsConditionsOnboarding, Button continueButton) {
        this.rootView = rootView;
        this.stepOnboarding = stepOnboarding;
        this.descriptionConfirmGift = descriptionConfirmGift;
        this.termsConditionsOnboarding = termsConditionsOnboarding;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnboardingConfirmGiftBinding bind(View rootView) {
        // Every lookup runs before the single check. The error therefore does not say which of the
        // four views was missing.
        TextView stepOnboarding = rootView.findViewById(R.id.stepOnboarding);
        TextView descriptionConfirmGift = rootView.findViewById(R.id.descriptionConfirmGift);
        TextView termsConditionsOnboarding = rootView.findViewById(R.id.termsConditionsOnboarding);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (stepOnboarding == null || descriptionConfirmGift == null || termsConditionsOnboarding == null || continueButton == null) {
            throw new NullPointerException("Missing required view in fragment_onboarding_confirm_gift");
        }
        // The root is cast to LinearLayout without a check, so any other root type throws
        // ClassCastException here.
        return new FragmentOnboardingConfirmGiftBinding((LinearLayout) rootView, stepOnboarding, descriptionConfirmGift, termsConditionsOnboarding, continueButton);
    }

    public static FragmentOnboardingConfirmGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the root itself. It is then added by hand
        // only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_confirm_gift, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
