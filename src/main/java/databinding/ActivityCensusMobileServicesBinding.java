/*
 * Binds the activity_census_mobile_services layout. Its ScrollView root holds a progress bar, a
 * BannerView, a CardDescriptionCustomView, a LinearLayout, a RecyclerView for services, a confirm
 * button and an embedded empty-state section with its own ViewCensusEmptyStateBinding. inflate
 * builds the tree and calls bind. bind looks up the six direct children, hands the empty-state
 * subtree to the nested binding, and throws NullPointerException if any of the six is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_mobile_services.
 */
public final class ActivityCensusMobileServicesBinding {
    private final ScrollView rootView;
    public final android.widget.ProgressBar censusServicesProgressBar;
    public final ar.com.zalvafen.galnorix.view.customViews.BannerView censusBannerView;
    public final com.zendalix.mobile.commons.view.customView.CardDescriptionCustomView addLineCarView;
    public final android.widget.LinearLayout listCardView;
    public final androidx.recyclerview.widget.RecyclerView servicesRecyclerView;
    public final android.widget.Button confirmButton;
    /**
     * Wraps the empty-state subtree, so its widgets are reached through the nested binding rather
     * than through findViewById on this root.
     */
    public final databinding.ViewCensusEmptyStateBinding emptyStateCensusMobileServices;

    private ActivityCensusMobileServicesBinding(ScrollView rootView, android.widget.ProgressBar censusServicesProgressBar, ar.com.zalvafen.galnorix.view.customViews.BannerView censusBannerView, com.zendalix.mobile.commons.view.customView.CardDescriptionCustomView addLineCarView, android.widget.LinearLayout listCardView, androidx.recyclerview.widget.RecyclerView servicesRecyclerView, android.widget.Button confirmButton, databinding.ViewCensusEmptyStateBinding emptyStateCensusMobileServices) {
        this.rootView = rootView;
        this.censusServicesProgressBar = censusServicesProgressBar;
        this.censusBannerView = censusBannerView;
        this.addLineCarView = addLineCarView;
        this.listCardView = listCardView;
        this.servicesRecyclerView = servicesRecyclerView;
        this.confirmButton = confirmButton;
        this.emptyStateCensusMobileServices = emptyStateCensusMobileServices;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityCensusMobileServicesBinding bind(View rootView) {
        android.widget.ProgressBar censusServicesProgressBar = rootView.findViewById(R.id.censusServicesProgressBar);
        ar.com.zalvafen.galnorix.view.customViews.BannerView censusBannerView = rootView.findViewById(R.id.censusBannerView);
        com.zendalix.mobile.commons.view.customView.CardDescriptionCustomView addLineCarView = rootView.findViewById(R.id.addLineCarView);
        android.widget.LinearLayout listCardView = rootView.findViewById(R.id.listCardView);
        androidx.recyclerview.widget.RecyclerView servicesRecyclerView = rootView.findViewById(R.id.servicesRecyclerView);
        android.widget.Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // Resolved before the null check and not part of it. The nested bind receives the lookup
        // result directly, so its own behaviour decides what happens when that ID is absent.
        databinding.ViewCensusEmptyStateBinding emptyStateCensusMobileServices = databinding.ViewCensusEmptyStateBinding.bind(rootView.findViewById(R.id.emptyStateCensusMobileServices));
        // The six direct children are checked together, and the message does not say which one was
        // missing.
        if (censusServicesProgressBar == null || censusBannerView == null || addLineCarView == null || listCardView == null || servicesRecyclerView == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in activity_census_mobile_services");
        }
        // The ScrollView cast happens here, after the checks, so a root of another type fails with
        // ClassCastException.
        return new ActivityCensusMobileServicesBinding((ScrollView) rootView, censusServicesProgressBar, censusBannerView, addLineCarView, listCardView, servicesRecyclerView, confirmButton, emptyStateCensusMobileServices);
    }

    public static ActivityCensusMobileServicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Attachment is done by hand below and requires a
        // non-null parent when requested.
        View root = inflater.inflate(R.layout.activity_census_mobile_services, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
