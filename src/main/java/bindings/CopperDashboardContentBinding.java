/*
 * Gives typed access to the inflated copper_dashboard_content layout: a LinearLayout root and its
 * copperGauge child. Each inflate overload ends in the three-argument one, which inflates the
 * layout unattached and hands the root to bind().
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.HomeGaugeCustomView;

/**
 * ViewBinding for @layout/copper_dashboard_content.
 */
public final class CopperDashboardContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HomeGaugeCustomView copperGauge;

    private CopperDashboardContentBinding(LinearLayout rootView, HomeGaugeCustomView copperGauge) {
        this.rootView = rootView;
        this.copperGauge = copperGauge;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CopperDashboardContentBinding bind(View rootView) {
        // The cast throws if the root is not a LinearLayout, and a missing copperGauge id leaves
        // the field null instead of failing here.
        return new CopperDashboardContentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.copperGauge));
    }

    public static CopperDashboardContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CopperDashboardContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static CopperDashboardContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.copper_dashboard_content, parent, false);
        // Inflation always passes false, so the view is attached only here; asking to attach with
        // a null parent throws at this call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
