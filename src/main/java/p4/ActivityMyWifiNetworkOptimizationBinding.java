/*
 * Gives typed access to the optimize button of the Wi-Fi network optimization layout. inflate
 * produces the tree and bind checks the button before pairing it with the LinearLayout root.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_my_wifi_network_optimization.
 */
public final class ActivityMyWifiNetworkOptimizationBinding {
    private final LinearLayout rootView;
    public final Button optimizeButton;

    private ActivityMyWifiNetworkOptimizationBinding(LinearLayout rootView, Button optimizeButton) {
        this.rootView = rootView;
        this.optimizeButton = optimizeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMyWifiNetworkOptimizationBinding bind(View rootView) {
        Button optimizeButton = rootView.findViewById(R.id.optimizeButton);
        // A missing optimizeButton stops the bind, so callers can set its listener without a null
        // check.
        if (optimizeButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_network_optimization");
        }
        return new ActivityMyWifiNetworkOptimizationBinding((LinearLayout) rootView, optimizeButton);
    }

    public static ActivityMyWifiNetworkOptimizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the root is attached only through the addView
        // call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_wifi_network_optimization, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
