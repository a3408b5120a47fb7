/*
 * Gives typed access to the description text and action button of the census benefit error layout.
 * inflate creates the tree from the layout resource and hands it to bind. bind finds both views by
 * ID, rejects the tree if either is missing and casts the root to LinearLayout.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_benefit_error.
 */
public final class ActivityCensusBenefitErrorBinding {
    private final LinearLayout rootView;
    public final TextView descriptionText;
    public final Button actionButton;

    private ActivityCensusBenefitErrorBinding(LinearLayout rootView, TextView descriptionText, Button actionButton) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCensusBenefitErrorBinding bind(View rootView) {
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        // One message covers both views, so it does not say which ID was absent.
        if (descriptionText == null || actionButton == null) {
            throw new NullPointerException("Missing required view in activity_census_benefit_error");
        }
        return new ActivityCensusBenefitErrorBinding((LinearLayout) rootView, descriptionText, actionButton);
    }

    public static ActivityCensusBenefitErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached, so when attachToParent is true the parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_census_benefit_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
