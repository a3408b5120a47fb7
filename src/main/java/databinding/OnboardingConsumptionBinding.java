/*
 * Binds the value, subtitle and detail text views of the onboarding consumption layout. The usual
 * flow starts at inflate, which creates the tree unattached, adds it to the parent only on
 * request, and hands the root to bind. bind looks up all three views and throws before
 * construction if any is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_consumption.
 */
public final class OnboardingConsumptionBinding {
    private final LinearLayout rootView;
    public final TextView valueTextView;
    public final TextView subtitleTextView;
    public final TextView detailTextView;

    private OnboardingConsumptionBinding(LinearLayout rootView, TextView valueTextView, TextView subtitleTextView, TextView detailTextView) {
        this.rootView = rootView;
        this.valueTextView = valueTextView;
        this.subtitleTextView = subtitleTextView;
        this.detailTextView = detailTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingConsumptionBinding bind(View rootView) {
        // These ids are searched only under the given root, so other layouts that reuse
        // valueTextView or subtitleTextView do not interfere.
        TextView valueTextView = rootView.findViewById(R.id.valueTextView);
        TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        TextView detailTextView = rootView.findViewById(R.id.detailTextView);
        if (valueTextView == null || subtitleTextView == null || detailTextView == null) {
            throw new NullPointerException("Missing required view in onboarding_consumption");
        }
        // The root must be a LinearLayout, or the cast throws.
        return new OnboardingConsumptionBinding((LinearLayout) rootView, valueTextView, subtitleTextView, detailTextView);
    }

    public static OnboardingConsumptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_consumption, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
