/*
 * Binds the plan change error layout. inflate builds the view tree unattached, adds it to the
 * parent when asked, and hands the root to bind. bind looks up the confirm button and keeps it
 * with the root. The root must be a LinearLayout, because bind casts it without a check.
 */
package app.core.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_plan_change_error_response.
 */
public final class ActivityPlanChangeErrorResponseBinding {
    private final LinearLayout rootView;
    public final Button planChangeErrorConfirmButton;

    private ActivityPlanChangeErrorResponseBinding(LinearLayout rootView, Button planChangeErrorConfirmButton) {
        this.rootView = rootView;
        this.planChangeErrorConfirmButton = planChangeErrorConfirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPlanChangeErrorResponseBinding bind(View rootView) {
        // If the root has no confirm button, this throws NullPointerException. A root that is not
        // a LinearLayout fails the cast with ClassCastException instead.
        Button planChangeErrorConfirmButton = rootView.findViewById(R.id.planChangeErrorConfirmButton);
        if (planChangeErrorConfirmButton == null) {
            throw new NullPointerException("Missing required view in activity_plan_change_error_response");
        }
        return new ActivityPlanChangeErrorResponseBinding((LinearLayout) rootView, planChangeErrorConfirmButton);
    }

    public static ActivityPlanChangeErrorResponseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new root itself rather than the parent,
        // and the next step adds it by hand. That step needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_plan_change_error_response, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
