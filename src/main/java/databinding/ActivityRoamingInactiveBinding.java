/*
 * Binds the inactive roaming screen, exposing three TextViews (title, subtitle and description)
 * and four Buttons (primary, secondary, permission and close) under a LinearLayout root. Every
 * path into the class goes through bind, either directly or after inflate. bind resolves all seven
 * ids before it checks any of them, then creates the binding only when none is null, so a
 * successfully built instance never carries a null view. Failure is reported per layout rather
 * than per id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_roaming_inactive.
 */
public final class ActivityRoamingInactiveBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final TextView inactiveRoamingDescriptionTV;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button permissionButton;
    public final Button closeButton;

    private ActivityRoamingInactiveBinding(LinearLayout rootView, TextView titleTextView, TextView subtitleTextView,
            TextView inactiveRoamingDescriptionTV, Button primaryButton, Button secondaryButton,
            Button permissionButton, Button closeButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.inactiveRoamingDescriptionTV = inactiveRoamingDescriptionTV;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.permissionButton = permissionButton;
        this.closeButton = closeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRoamingInactiveBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        TextView inactiveRoamingDescriptionTV = rootView.findViewById(R.id.inactiveRoamingDescriptionTV);
        Button primaryButton = rootView.findViewById(R.id.primaryButton);
        Button secondaryButton = rootView.findViewById(R.id.secondaryButton);
        Button permissionButton = rootView.findViewById(R.id.permissionButton);
        Button closeButton = rootView.findViewById(R.id.closeButton);
        // One combined check covers all seven lookups. Losing, for example, only permissionButton
        // from the XML throws the same layout-level NullPointerException as losing all of them, so
        // the message alone does not say which view is missing.
        if (titleTextView == null || subtitleTextView == null || inactiveRoamingDescriptionTV == null
                || primaryButton == null || secondaryButton == null || permissionButton == null || closeButton == null) {
            throw new NullPointerException("Missing required view in activity_roaming_inactive");
        }
        return new ActivityRoamingInactiveBinding((LinearLayout) rootView, titleTextView, subtitleTextView,
                inactiveRoamingDescriptionTV, primaryButton, secondaryButton, permissionButton, closeButton);
    }

    public static ActivityRoamingInactiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the result is the inflated root, which bind casts to
        // LinearLayout; when attachToParent is true the root is added to parent afterwards.
        View root = inflater.inflate(R.layout.activity_roaming_inactive, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
