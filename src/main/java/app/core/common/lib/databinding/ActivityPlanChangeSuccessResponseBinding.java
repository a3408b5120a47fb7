/*
 * Binds the plan-change success layout, a description text and an OK button under a LinearLayout
 * root. inflate always passes through bind, which finds both views and fails if either is absent.
 */
package app.core.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_plan_change_success_response.
 */
public final class ActivityPlanChangeSuccessResponseBinding {
    private final LinearLayout rootView;
    public final TextView descriptionOneTextView;
    public final Button okButton;

    private ActivityPlanChangeSuccessResponseBinding(LinearLayout rootView, TextView descriptionOneTextView, Button okButton) {
        this.rootView = rootView;
        this.descriptionOneTextView = descriptionOneTextView;
        this.okButton = okButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both views are looked up before the single check, and the thrown message names the layout
     * rather than which of the two IDs is missing.
     */
    public static ActivityPlanChangeSuccessResponseBinding bind(View rootView) {
        TextView descriptionOneTextView = rootView.findViewById(R.id.descriptionOneTextView);
        Button okButton = rootView.findViewById(R.id.okButton);
        if (descriptionOneTextView == null || okButton == null) {
            throw new NullPointerException("Missing required view in activity_plan_change_success_response");
        }
        return new ActivityPlanChangeSuccessResponseBinding((LinearLayout) rootView, descriptionOneTextView, okButton);
    }

    public static ActivityPlanChangeSuccessResponseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from it; a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_plan_change_success_response, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
