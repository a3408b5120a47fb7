/*
 * Binds the single value text view of the onboarding reset-quota layout. bind looks it up by id
 * under the given root, throws NullPointerException when it is absent, and then casts the root to
 * LinearLayout. inflate creates the tree unattached, adds it to the parent only when asked, and
 * delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_reset_quota.
 */
public final class OnboardingResetQuotaBinding {
    private final LinearLayout rootView;
    public final TextView valueTextView;

    private OnboardingResetQuotaBinding(LinearLayout rootView, TextView valueTextView) {
        this.rootView = rootView;
        this.valueTextView = valueTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingResetQuotaBinding bind(View rootView) {
        TextView valueTextView = rootView.findViewById(R.id.valueTextView);
        if (valueTextView == null) {
            throw new NullPointerException("Missing required view in onboarding_reset_quota");
        }
        return new OnboardingResetQuotaBinding((LinearLayout) rootView, valueTextView);
    }

    /**
     * With attachToParent true and a null parent, addView throws after inflation.
     */
    public static OnboardingResetQuotaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_reset_quota, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
