/*
 * Binds the activity_mobile_plan_detail layout, a LinearLayout root with a progress bar, a detail
 * list and a terms and conditions card. inflate builds the tree and passes its root to bind, which
 * finds the three views and returns them, or throws if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_mobile_plan_detail.
 */
public final class ActivityMobilePlanDetailBinding {
    private final LinearLayout rootView;
    public final ProgressBar planDetailProgressBar;
    public final RecyclerView planDetailRecyclerView;
    /**
     * Kept as a plain View, so only View methods are available on it without a cast.
     */
    public final View termsAndConditionsCard;

    private ActivityMobilePlanDetailBinding(LinearLayout rootView, ProgressBar planDetailProgressBar,
            RecyclerView planDetailRecyclerView, View termsAndConditionsCard) {
        this.rootView = rootView;
        this.planDetailProgressBar = planDetailProgressBar;
        this.planDetailRecyclerView = planDetailRecyclerView;
        this.termsAndConditionsCard = termsAndConditionsCard;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * All three lookups run before the single check, and findViewById searches the root and its
     * descendants; the message names the layout but not which view was missing.
     */
    public static ActivityMobilePlanDetailBinding bind(View rootView) {
        ProgressBar planDetailProgressBar = rootView.findViewById(R.id.planDetailProgressBar);
        RecyclerView planDetailRecyclerView = rootView.findViewById(R.id.planDetailRecyclerView);
        View termsAndConditionsCard = rootView.findViewById(R.id.termsAndConditionsCard);
        if (planDetailProgressBar == null || planDetailRecyclerView == null || termsAndConditionsCard == null) {
            throw new NullPointerException("Missing required view in activity_mobile_plan_detail");
        }
        return new ActivityMobilePlanDetailBinding((LinearLayout) rootView, planDetailProgressBar,
                planDetailRecyclerView, termsAndConditionsCard);
    }

    public static ActivityMobilePlanDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout parameters; attaching is done in the next step, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mobile_plan_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
