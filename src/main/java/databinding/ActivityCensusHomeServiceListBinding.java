/*
 * Binds the activity_census_home_service_list layout: a ScrollView root with a progress bar, a
 * group layout, a subtitle, a RecyclerView for the list and an embedded empty-state section. That
 * section is wrapped in its own ViewCensusEmptyStateBinding. bind resolves the four plain children
 * by ID and hands the empty-state subtree to the nested binding. inflate builds the tree before
 * calling bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_home_service_list.
 */
public final class ActivityCensusHomeServiceListBinding {
    private final ScrollView rootView;
    public final android.widget.ProgressBar censusServicesProgressBar;
    public final android.widget.LinearLayout censusHomeServicesGroup;
    public final android.widget.TextView censusHomeServicesSubtitle;
    public final androidx.recyclerview.widget.RecyclerView censusHomeServicesList;
    /**
     * A nested binding rather than a raw view, so callers reach the empty-state widgets through
     * it.
     */
    public final databinding.ViewCensusEmptyStateBinding emptyStateCensusHomeServices;

    private ActivityCensusHomeServiceListBinding(ScrollView rootView, android.widget.ProgressBar censusServicesProgressBar, android.widget.LinearLayout censusHomeServicesGroup, android.widget.TextView censusHomeServicesSubtitle, androidx.recyclerview.widget.RecyclerView censusHomeServicesList, databinding.ViewCensusEmptyStateBinding emptyStateCensusHomeServices) {
        this.rootView = rootView;
        this.censusServicesProgressBar = censusServicesProgressBar;
        this.censusHomeServicesGroup = censusHomeServicesGroup;
        this.censusHomeServicesSubtitle = censusHomeServicesSubtitle;
        this.censusHomeServicesList = censusHomeServicesList;
        this.emptyStateCensusHomeServices = emptyStateCensusHomeServices;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityCensusHomeServiceListBinding bind(View rootView) {
        android.widget.ProgressBar censusServicesProgressBar = rootView.findViewById(R.id.censusServicesProgressBar);
        android.widget.LinearLayout censusHomeServicesGroup = rootView.findViewById(R.id.censusHomeServicesGroup);
        android.widget.TextView censusHomeServicesSubtitle = rootView.findViewById(R.id.censusHomeServicesSubtitle);
        androidx.recyclerview.widget.RecyclerView censusHomeServicesList = rootView.findViewById(R.id.censusHomeServicesList);
        // Bound before the null check and left out of it. Whatever the nested bind does with this
        // lookup result happens even when one of the four checked views turns out to be missing.
        databinding.ViewCensusEmptyStateBinding emptyStateCensusHomeServices = databinding.ViewCensusEmptyStateBinding.bind(rootView.findViewById(R.id.emptyStateCensusHomeServices));
        // Covers only the four direct children; the message names the layout, not the ID.
        if (censusServicesProgressBar == null || censusHomeServicesGroup == null || censusHomeServicesSubtitle == null || censusHomeServicesList == null) {
            throw new NullPointerException("Missing required view in activity_census_home_service_list");
        }
        return new ActivityCensusHomeServiceListBinding((ScrollView) rootView, censusServicesProgressBar, censusHomeServicesGroup, censusHomeServicesSubtitle, censusHomeServicesList, emptyStateCensusHomeServices);
    }

    public static ActivityCensusHomeServiceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment is manual and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_census_home_service_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
