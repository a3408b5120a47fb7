/*
 * Binds the reset-quota error screen: an icon, a title and subtitle, a description, primary and
 * secondary buttons, and a group field. Unlike the checked bindings, bind does no null checks; it
 * passes each lookup straight to the constructor, so a view absent from the layout leaves its
 * field null instead of throwing.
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
 * ViewBinding for @layout/activity_error_reset_quota.
 */
public final class ActivityErrorResetQuotaBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView errorFixedPostPayDescription;
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * Set to the root view itself, so commonViewGroup and getRoot() return the same LinearLayout.
     */
    public final LinearLayout commonViewGroup;

    private ActivityErrorResetQuotaBinding(LinearLayout rootView, ImageView icon, TextView titleText, TextView subtitleText, TextView errorFixedPostPayDescription, Button primaryButton, Button secondaryButton, LinearLayout commonViewGroup) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorFixedPostPayDescription = errorFixedPostPayDescription;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.commonViewGroup = commonViewGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityErrorResetQuotaBinding bind(View rootView) {
        // Each findViewById result is typed by the constructor parameter it fills, so a view with
        // a matching ID but a different class throws ClassCastException here; the root is cast
        // twice, once for rootView and once for commonViewGroup.
        return new ActivityErrorResetQuotaBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.errorFixedPostPayDescription),
                rootView.findViewById(R.id.primaryButton),
                rootView.findViewById(R.id.secondaryButton),
                (LinearLayout) rootView);
    }

    public static ActivityErrorResetQuotaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_error_reset_quota, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
