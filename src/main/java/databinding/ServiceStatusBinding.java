/*
 * Binds the service_status layout's root LinearLayout to a ComposeView, a banner text view and a
 * RecyclerView, without requiring any of them to exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/service_status.
 */
public final class ServiceStatusBinding {
    private final LinearLayout rootView;
    public final ComposeView serviceStatusProgressBar;
    public final TextView bannerServiceStatusView;
    public final RecyclerView serviceStatusRecyclerView;

    private ServiceStatusBinding(LinearLayout rootView, ComposeView serviceStatusProgressBar, TextView bannerServiceStatusView, RecyclerView serviceStatusRecyclerView) {
        this.rootView = rootView;
        this.serviceStatusProgressBar = serviceStatusProgressBar;
        this.bannerServiceStatusView = bannerServiceStatusView;
        this.serviceStatusRecyclerView = serviceStatusRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No lookup is checked for null, so a missing id leaves the matching field null instead of
     * failing here. Each result is cast to the constructor parameter in the same position. The
     * only failure raised here is ClassCastException, when rootView is not a LinearLayout or a
     * found view has a different type.
     */
    public static ServiceStatusBinding bind(View rootView) {
        return new ServiceStatusBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.serviceStatusProgressBar),
                rootView.findViewById(R.id.bannerServiceStatusView),
                rootView.findViewById(R.id.serviceStatusRecyclerView));
    }

    public static ServiceStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.service_status, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
