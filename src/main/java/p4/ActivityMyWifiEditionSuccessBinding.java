/*
 * Binds the Wi-Fi edit success layout: its title text, description text and done button. bind
 * finds all three by ID and throws a NullPointerException naming the layout if any is missing.
 * inflate creates the tree, attaches it when asked and returns the result of bind.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_my_wifi_edition_success.
 */
public final class ActivityMyWifiEditionSuccessBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button doneButton;

    private ActivityMyWifiEditionSuccessBinding(LinearLayout rootView, TextView titleText, TextView descriptionText, Button doneButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.doneButton = doneButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMyWifiEditionSuccessBinding bind(View rootView) {
        TextView titleText = rootView.findViewById(R.id.titleText);
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        Button doneButton = rootView.findViewById(R.id.doneButton);
        // The three views are resolved before this single check, so the message cannot tell which
        // one is missing.
        if (titleText == null || descriptionText == null || doneButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_edition_success");
        }
        // The root is cast to LinearLayout; a layout with another root type would throw
        // ClassCastException here.
        return new ActivityMyWifiEditionSuccessBinding((LinearLayout) rootView, titleText, descriptionText, doneButton);
    }

    public static ActivityMyWifiEditionSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_wifi_edition_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
