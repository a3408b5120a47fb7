/*
 * Ties the onboarding_sos layout's root LinearLayout to its credit view and value text so callers
 * reach them as fields. A binding comes either from inflate, which ends in bind, or from calling
 * bind on a root that is already inflated. bind looks up both children once and fails fast if
 * either one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.OnboardingCreditView;

/**
 * ViewBinding for @layout/onboarding_sos.
 */
public final class OnboardingSosBinding {
    private final LinearLayout rootView;
    public final OnboardingCreditView creditView;
    public final TextView valueTextView;

    private OnboardingSosBinding(LinearLayout rootView, OnboardingCreditView creditView, TextView valueTextView) {
        this.rootView = rootView;
        this.creditView = creditView;
        this.valueTextView = valueTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both lookups run before the check, and the cast to LinearLayout comes last. A missing id is
     * therefore reported before a root of the wrong type, which would throw ClassCastException.
     */
    public static OnboardingSosBinding bind(View rootView) {
        OnboardingCreditView creditView = rootView.findViewById(R.id.creditView);
        TextView valueTextView = rootView.findViewById(R.id.valueTextView);
        if (creditView == null || valueTextView == null) {
            throw new NullPointerException("Missing required view in onboarding_sos");
        }
        return new OnboardingSosBinding((LinearLayout) rootView, creditView, valueTextView);
    }

    public static OnboardingSosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_sos, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
