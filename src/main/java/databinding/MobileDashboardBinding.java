/*
 * Binds a dashboard layout with a CircleDashboardCustomView, a last-update text and a
 * BiteCustomView under a LinearLayout root. The three inflate overloads differ only in parent and
 * attaching: no parent, attach to the given parent, or as the caller chooses. All of them end in
 * bind, which wraps the root and the three views found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.BiteCustomView;
import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardCustomView;

/**
 * ViewBinding for @layout/mobile_dashboard.
 */
public final class MobileDashboardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircleDashboardCustomView circleDashboard;
    public final TextView lastUpdate;
    public final BiteCustomView consumptionBite;

    private MobileDashboardBinding(LinearLayout rootView, CircleDashboardCustomView circleDashboard, TextView lastUpdate, BiteCustomView consumptionBite) {
        this.rootView = rootView;
        this.circleDashboard = circleDashboard;
        this.lastUpdate = lastUpdate;
        this.consumptionBite = consumptionBite;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MobileDashboardBinding bind(View rootView) {
        // Unlike the checked bindings, a view missing from the layout is stored as null here
        // rather than raising an exception.
        return new MobileDashboardBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.circleDashboard),
                rootView.findViewById(R.id.lastUpdate),
                rootView.findViewById(R.id.consumptionBite));
    }

    public static MobileDashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by default, so parent must not be null.
     */
    public static MobileDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static MobileDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mobile_dashboard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
