/*
 * Collects the views of the activity_my_wifi_unified_network layout: a LinearLayout root with a
 * progress bar, a form group and a title text. It also holds four ComposeView hosts for the
 * network name, password, password confirmation and info message, and a unify button. inflate
 * builds the tree and hands its root to bind, which returns all eight views only when none is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/activity_my_wifi_unified_network: the progress, and the form of the unified
 * network (title, name, password and its confirmation, the info message and the unify button).
 */
public final class ActivityMyWifiUnifiedNetworkBinding {
    private final LinearLayout rootView;
    public final ProgressBar wiFiEditProgressBar;
    public final LinearLayout unifiedWifiGroup;
    public final TextView titleText;
    /**
     * The three inputs and the info message are ComposeView hosts, so their content is set from
     * code on these views rather than declared in the layout.
     */
    public final ComposeView networkNameInput;
    public final ComposeView passwordInput;
    public final ComposeView confirmPasswordInput;
    public final ComposeView infoMessage;
    public final Button unifyButton;

    /**
     * Four parameters share the ComposeView type, so swapping them still compiles; the order in
     * bind must match these assignments.
     */
    private ActivityMyWifiUnifiedNetworkBinding(LinearLayout rootView, ProgressBar wiFiEditProgressBar, LinearLayout unifiedWifiGroup,
                                                TextView titleText, ComposeView networkNameInput, ComposeView passwordInput,
                                                ComposeView confirmPasswordInput, ComposeView infoMessage, Button unifyButton) {
        this.rootView = rootView;
        this.wiFiEditProgressBar = wiFiEditProgressBar;
        this.unifiedWifiGroup = unifiedWifiGroup;
        this.titleText = titleText;
        this.networkNameInput = networkNameInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.infoMessage = infoMessage;
        this.unifyButton = unifyButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up all eight ids first and checks them in one condition, so the exception reports the
     * layout name but not which view was absent.
     */
    public static ActivityMyWifiUnifiedNetworkBinding bind(View rootView) {
        ProgressBar wiFiEditProgressBar = rootView.findViewById(R.id.wiFiEditProgressBar);
        LinearLayout unifiedWifiGroup = rootView.findViewById(R.id.unifiedWifiGroup);
        TextView titleText = rootView.findViewById(R.id.titleText);
        ComposeView networkNameInput = rootView.findViewById(R.id.networkNameInput);
        ComposeView passwordInput = rootView.findViewById(R.id.passwordInput);
        ComposeView confirmPasswordInput = rootView.findViewById(R.id.confirmPasswordInput);
        ComposeView infoMessage = rootView.findViewById(R.id.infoMessage);
        Button unifyButton = rootView.findViewById(R.id.unifyButton);
        if (wiFiEditProgressBar == null || unifiedWifiGroup == null || titleText == null || networkNameInput == null
                || passwordInput == null || confirmPasswordInput == null || infoMessage == null || unifyButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_unified_network");
        }
        // The cast requires the inflated root to be a LinearLayout; arguments follow the
        // constructor's order.
        return new ActivityMyWifiUnifiedNetworkBinding((LinearLayout) rootView, wiFiEditProgressBar, unifiedWifiGroup, titleText,
                networkNameInput, passwordInput, confirmPasswordInput, infoMessage, unifyButton);
    }

    public static ActivityMyWifiUnifiedNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters to the inflater; the next step attaches, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_wifi_unified_network, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
