/*
 * Wraps a FrameLayout root and eleven child views found under it: six ComposeView hosts, a
 * RecyclerView, a LinearLayout card, two texts and an ImageView. bind looks every child up by id
 * and builds the binding only when all eleven exist. inflate inflates the layout against parent,
 * attaches it if asked and always passes the root to bind. The root itself is exposed twice,
 * through getRoot and as myWiFiAdminContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_admin: the modem's networks (a list, or the unified network's card with its
 * password and actions), the loader, the banner, the split and continue buttons and the dialogs' host.
 */
public final class MyWifiAdminBinding {
    private final FrameLayout rootView;
    /**
     * Not looked up by id: the constructor sets it to rootView, so it is the same FrameLayout that
     * getRoot returns.
     */
    public final FrameLayout myWiFiAdminContainer;
    /**
     * The ComposeView fields are held only as view references; this binding sets no Compose
     * content on them.
     */
    public final ComposeView wiFiAdminProgressBar;
    public final ComposeView miWifiAdminInfoBanner;
    public final RecyclerView networkRecyclerView;
    /**
     * findViewById searches the whole tree under the root, so this card and the fields after it
     * bind wherever they sit, whether nested in the card or not.
     */
    public final LinearLayout unifiedConfigWifiAdminCardView;
    public final TextView unifiedNameText;
    public final TextView passwordText;
    public final ImageView passwordToggle;
    public final ComposeView unifiedActionsContainer;
    public final ComposeView splitNetworksButton;
    public final ComposeView wifiContinueButton;
    public final ComposeView dialogHost;

    private MyWifiAdminBinding(FrameLayout rootView, ComposeView wiFiAdminProgressBar, ComposeView miWifiAdminInfoBanner, RecyclerView networkRecyclerView, LinearLayout unifiedConfigWifiAdminCardView, TextView unifiedNameText, TextView passwordText, ImageView passwordToggle, ComposeView unifiedActionsContainer, ComposeView splitNetworksButton, ComposeView wifiContinueButton, ComposeView dialogHost) {
        this.rootView = rootView;
        this.myWiFiAdminContainer = rootView;
        this.wiFiAdminProgressBar = wiFiAdminProgressBar;
        this.miWifiAdminInfoBanner = miWifiAdminInfoBanner;
        this.networkRecyclerView = networkRecyclerView;
        this.unifiedConfigWifiAdminCardView = unifiedConfigWifiAdminCardView;
        this.unifiedNameText = unifiedNameText;
        this.passwordText = passwordText;
        this.passwordToggle = passwordToggle;
        this.unifiedActionsContainer = unifiedActionsContainer;
        this.splitNetworksButton = splitNetworksButton;
        this.wifiContinueButton = wifiContinueButton;
        this.dialogHost = dialogHost;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MyWifiAdminBinding bind(View rootView) {
        ComposeView wiFiAdminProgressBar = rootView.findViewById(R.id.wiFiAdminProgressBar);
        ComposeView miWifiAdminInfoBanner = rootView.findViewById(R.id.miWifiAdminInfoBanner);
        RecyclerView networkRecyclerView = rootView.findViewById(R.id.networkRecyclerView);
        LinearLayout unifiedConfigWifiAdminCardView = rootView.findViewById(R.id.unifiedConfigWifiAdminCardView);
        TextView unifiedNameText = rootView.findViewById(R.id.unifiedNameText);
        TextView passwordText = rootView.findViewById(R.id.passwordText);
        ImageView passwordToggle = rootView.findViewById(R.id.passwordToggle);
        ComposeView unifiedActionsContainer = rootView.findViewById(R.id.unifiedActionsContainer);
        ComposeView splitNetworksButton = rootView.findViewById(R.id.splitNetworksButton);
        ComposeView wifiContinueButton = rootView.findViewById(R.id.wifiContinueButton);
        ComposeView dialogHost = rootView.findViewById(R.id.dialogHost);
        // All eleven must be found; a single missing view fails the whole bind with a message
        // naming the layout, not the id.
        if (wiFiAdminProgressBar == null || miWifiAdminInfoBanner == null || networkRecyclerView == null || unifiedConfigWifiAdminCardView == null || unifiedNameText == null || passwordText == null || passwordToggle == null || unifiedActionsContainer == null || splitNetworksButton == null || wifiContinueButton == null || dialogHost == null) {
            throw new NullPointerException("Missing required view in my_wifi_admin");
        }
        // The cast expects a FrameLayout root; any other root type throws ClassCastException here.
        return new MyWifiAdminBinding((FrameLayout) rootView, wiFiAdminProgressBar, miWifiAdminInfoBanner, networkRecyclerView, unifiedConfigWifiAdminCardView, unifiedNameText, passwordText, passwordToggle, unifiedActionsContainer, splitNetworksButton, wifiContinueButton, dialogHost);
    }

    public static MyWifiAdminBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at inflation; with attachToParent true, a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.my_wifi_admin, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
