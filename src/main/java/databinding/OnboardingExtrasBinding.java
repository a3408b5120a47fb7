/*
 * Wraps only the root of the onboarding extras layout. No child views are bound, so bind cannot
 * fail on a missing id and throws only ClassCastException if the root is not a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_extras.
 */
public final class OnboardingExtrasBinding {
    private final LinearLayout rootView;

    private OnboardingExtrasBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingExtrasBinding bind(View rootView) {
        return new OnboardingExtrasBinding((LinearLayout) rootView);
    }

    /**
     * When attachToParent is true, parent must be non-null for addView.
     */
    public static OnboardingExtrasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_extras, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
