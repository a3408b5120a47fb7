/*
 * Exposes the confirm button of the Wi-Fi edit confirmation layout. inflate builds the tree
 * without attaching it, attaches it when asked and hands it to bind. bind requires the button and
 * a LinearLayout root.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_my_wifi_confirm_edition.
 */
public final class ActivityMyWifiConfirmEditionBinding {
    private final LinearLayout rootView;
    public final Button confirmButton;

    private ActivityMyWifiConfirmEditionBinding(LinearLayout rootView, Button confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMyWifiConfirmEditionBinding bind(View rootView) {
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // The button is checked at bind time, so a layout without confirmButton fails at once with
        // the layout's name in the message.
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_confirm_edition");
        }
        return new ActivityMyWifiConfirmEditionBinding((LinearLayout) rootView, confirmButton);
    }

    public static ActivityMyWifiConfirmEditionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to addView below.
        View root = inflater.inflate(R.layout.activity_my_wifi_confirm_edition, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
