/*
 * Wraps the inflated dashboard_loader layout, whose root must be a FrameLayout, and returns that
 * root from getRoot; it holds no references to child views. The one-argument inflate delegates to
 * the three-argument form, which inflates the layout, attaches it only if asked, and then wraps
 * the result with bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/dashboard_loader.
 */
public final class DashboardLoaderBinding implements ViewBinding {
    private final FrameLayout rootView;

    private DashboardLoaderBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DashboardLoaderBinding bind(View rootView) {
        return new DashboardLoaderBinding((FrameLayout) rootView);
    }

    public static DashboardLoaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dashboard_loader, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
