/*
 * Wraps the plan terms screen's LinearLayout root and three of its child views (a ComposeView, a
 * plain View and a TextView) in public final fields, so callers use typed references instead of
 * repeated id lookups. Both ways in, inflating the layout or passing in an existing view, end in
 * bind. bind looks up all three ids and builds the object only when every lookup succeeds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_mobile_plan_terms.
 */
public final class ActivityPlanTermsBinding {
    private final LinearLayout rootView;
    public final ComposeView planTermsProgressBar;
    public final View planTermsCard;
    public final TextView planTermsText;

    private ActivityPlanTermsBinding(LinearLayout rootView, ComposeView planTermsProgressBar, View planTermsCard,
            TextView planTermsText) {
        this.rootView = rootView;
        this.planTermsProgressBar = planTermsProgressBar;
        this.planTermsCard = planTermsCard;
        this.planTermsText = planTermsText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Any null lookup throws a NullPointerException whose message names the layout, not the id
     * that was missing. The root is cast to LinearLayout without a check, so a root of another
     * type fails with a ClassCastException instead.
     */
    public static ActivityPlanTermsBinding bind(View rootView) {
        ComposeView planTermsProgressBar = rootView.findViewById(R.id.planTermsProgressBar);
        View planTermsCard = rootView.findViewById(R.id.planTermsCard);
        TextView planTermsText = rootView.findViewById(R.id.planTermsText);
        if (planTermsProgressBar == null || planTermsCard == null || planTermsText == null) {
            throw new NullPointerException("Missing required view in activity_mobile_plan_terms");
        }
        return new ActivityPlanTermsBinding((LinearLayout) rootView, planTermsProgressBar, planTermsCard,
                planTermsText);
    }

    public static ActivityPlanTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, which
        // bind needs, while parent still supplies the layout params; the next line attaches the
        // view only when asked.
        View root = inflater.inflate(R.layout.activity_mobile_plan_terms, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
