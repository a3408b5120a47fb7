/*
 * Binds the dashboard_base layout: the root FrameLayout, a ConstraintLayout, toolbar, logo, status
 * banner, service selector, NestedScrollView, available credit, voice carousel, main container and
 * switch-service views, and three included sections bound through their own binding classes for
 * balance error, offline and loader. bind resolves every id under the root in a single constructor
 * call without null checks, so absent plain views become null fields, while each nested bind
 * receives whatever its lookup returned. The three inflate overloads differ only in their
 * defaults: one argument attaches nowhere, two arguments attach to the given parent, and three
 * arguments leave the choice to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.AvailableCreditCustomView;
import ar.com.zalvafen.galnorix.view.customViews.ServiceSelectorCustomView;
import ar.com.zalvafen.galnorix.view.customViews.StatusBanner;
import ar.com.zalvafen.galnorix.view.customViews.SwitchServiceCustomView;
import ar.com.zalvafen.galnorix.view.customViews.VoiceCarouselCustomView;

/**
 * ViewBinding for @layout/dashboard_base.
 */
public final class DashboardBaseBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout containerConstraintLayout;
    public final Toolbar dashboardToolbar;
    public final ImageView personalLogo;
    public final StatusBanner statusBanner;
    public final ServiceSelectorCustomView serviceSelector;
    public final NestedScrollView dashboardScroll;
    public final AvailableCreditCustomView availableCreditTv;
    public final VoiceCarouselCustomView voiceCarousel;
    public final LinearLayout dashboardContainer;
    public final SwitchServiceCustomView switchServiceCustomView;
    /**
     * These are nested binding objects rather than raw views; the section children are reached
     * through them.
     */
    public final DashboardBalanceErrorBinding balanceDashboardErrorContainer;
    public final DashboardOfflineBinding offlineDashboardContainer;
    public final DashboardLoaderBinding dashboardLoader;

    private DashboardBaseBinding(FrameLayout rootView, ConstraintLayout containerConstraintLayout, Toolbar dashboardToolbar, ImageView personalLogo, StatusBanner statusBanner, ServiceSelectorCustomView serviceSelector, NestedScrollView dashboardScroll, AvailableCreditCustomView availableCreditTv, VoiceCarouselCustomView voiceCarousel, LinearLayout dashboardContainer, SwitchServiceCustomView switchServiceCustomView, DashboardBalanceErrorBinding balanceDashboardErrorContainer, DashboardOfflineBinding offlineDashboardContainer, DashboardLoaderBinding dashboardLoader) {
        this.rootView = rootView;
        this.containerConstraintLayout = containerConstraintLayout;
        this.dashboardToolbar = dashboardToolbar;
        this.personalLogo = personalLogo;
        this.statusBanner = statusBanner;
        this.serviceSelector = serviceSelector;
        this.dashboardScroll = dashboardScroll;
        this.availableCreditTv = availableCreditTv;
        this.voiceCarousel = voiceCarousel;
        this.dashboardContainer = dashboardContainer;
        this.switchServiceCustomView = switchServiceCustomView;
        this.balanceDashboardErrorContainer = balanceDashboardErrorContainer;
        this.offlineDashboardContainer = offlineDashboardContainer;
        this.dashboardLoader = dashboardLoader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DashboardBaseBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the plain lookups finish before the nested
        // binds. A missing balanceDashboardErrorContainer reaches
        // DashboardBalanceErrorBinding.bind as null and throws there on its first findViewById.
        // The root must be a FrameLayout, or the cast throws.
        return new DashboardBaseBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.containerConstraintLayout),
                rootView.findViewById(R.id.dashboardToolbar),
                rootView.findViewById(R.id.personalLogo),
                rootView.findViewById(R.id.statusBanner),
                rootView.findViewById(R.id.serviceSelector),
                rootView.findViewById(R.id.dashboardScroll),
                rootView.findViewById(R.id.availableCreditTv),
                rootView.findViewById(R.id.voiceCarousel),
                rootView.findViewById(R.id.dashboardContainer),
                rootView.findViewById(R.id.switchServiceCustomView),
                DashboardBalanceErrorBinding.bind(rootView.findViewById(R.id.balanceDashboardErrorContainer)),
                DashboardOfflineBinding.bind(rootView.findViewById(R.id.offlineDashboardContainer)),
                DashboardLoaderBinding.bind(rootView.findViewById(R.id.dashboardLoader)));
    }

    public static DashboardBaseBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    public static DashboardBaseBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Unlike the one-argument form, this form defaults to attaching, so parent must be
        // non-null.
        return inflate(inflater, parent, true);
    }

    public static DashboardBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the new layout root; when
        // attachToParent is true, the next line attaches it manually.
        View root = inflater.inflate(R.layout.dashboard_base, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
