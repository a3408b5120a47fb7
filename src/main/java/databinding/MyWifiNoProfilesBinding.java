/*
 * Binds the no-profiles layout's picture, text and button, from either a fresh inflation or an
 * existing root. Only three views are looked up. The constructor stores the same ImageView in both
 * icon and image, and the same TextView in both description and message, so a change made through
 * either name shows in the one view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_no_profiles: the picture, text and button shown while the modem has no profiles
 * (named icon or image, description or message by the screens).
 */
public final class MyWifiNoProfilesBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final ImageView image;
    public final TextView description;
    public final TextView message;
    public final Button actionButton;

    private MyWifiNoProfilesBinding(LinearLayout rootView, ImageView icon, TextView description, Button actionButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.image = icon;
        this.description = description;
        this.message = description;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiNoProfilesBinding bind(View rootView) {
        ImageView icon = rootView.findViewById(R.id.icon);
        TextView description = rootView.findViewById(R.id.description);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        // Only the three looked-up views are checked; image and message need no check of their own
        // because they reuse icon and description.
        if (icon == null || description == null || actionButton == null) {
            throw new NullPointerException("Missing required view in my_wifi_no_profiles");
        }
        return new MyWifiNoProfilesBinding((LinearLayout) rootView, icon, description, actionButton);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added with addView
     * after inflation.
     */
    public static MyWifiNoProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_no_profiles, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
