/*
 * Wraps the dashboard_offline layout as a LinearLayout root plus its primaryButton and
 * secondaryButton children, which bind looks up once and exposes as final fields. The one-argument
 * inflate delegates to the three-argument form with no parent, and every path ends in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/dashboard_offline.
 */
public final class DashboardOfflineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button primaryButton;
    public final Button secondaryButton;

    private DashboardOfflineBinding(LinearLayout rootView, Button primaryButton, Button secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException; each button field
     * holds whatever findViewById returns for its id.
     */
    public static DashboardOfflineBinding bind(View rootView) {
        return new DashboardOfflineBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.primaryButton),
                rootView.findViewById(R.id.secondaryButton));
    }

    public static DashboardOfflineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    public static DashboardOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dashboard_offline, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
