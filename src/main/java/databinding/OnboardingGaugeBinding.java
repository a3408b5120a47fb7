/*
 * Binds the value text and the ProgressBar of the onboarding gauge layout. bind looks both up by
 * id under the given root and throws NullPointerException if either is absent, so an instance
 * always holds both views. inflate creates the tree and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_gauge.
 */
public final class OnboardingGaugeBinding {
    private final LinearLayout rootView;
    public final TextView valueTextView;
    public final ProgressBar gauge;

    private OnboardingGaugeBinding(LinearLayout rootView, TextView valueTextView, ProgressBar gauge) {
        this.rootView = rootView;
        this.valueTextView = valueTextView;
        this.gauge = gauge;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingGaugeBinding bind(View rootView) {
        TextView valueTextView = rootView.findViewById(R.id.valueTextView);
        // Assigned to a ProgressBar variable, so a view with this id of another class fails with
        // ClassCastException here, before the null check.
        ProgressBar gauge = rootView.findViewById(R.id.gauge);
        if (valueTextView == null || gauge == null) {
            throw new NullPointerException("Missing required view in onboarding_gauge");
        }
        return new OnboardingGaugeBinding((LinearLayout) rootView, valueTextView, gauge);
    }

    public static OnboardingGaugeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_gauge, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
