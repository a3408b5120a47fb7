/*
 * Gives typed access to the five views of the new-clients benefit layout. The static bind looks
 * each view up by id on a given root and fails fast if any is absent. The static inflate builds
 * the layout, optionally attaches it to a parent, and then binds it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_benefit_new_clients.
 */
public final class ActivityBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView detailText;
    public final Button actionButton;
    public final TextView termsLink;

    private ActivityBinding(LinearLayout rootView, TextView titleText, TextView descriptionText, TextView detailText, Button actionButton, TextView termsLink) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.termsLink = termsLink;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBinding bind(View rootView) {
        TextView titleText = rootView.findViewById(R.id.titleText);
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        TextView detailText = rootView.findViewById(R.id.detailText);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        TextView termsLink = rootView.findViewById(R.id.termsLink);
        // Every view is required, so one missing id stops the binding here instead of surfacing
        // later as a null view.
        if (titleText == null || descriptionText == null || detailText == null || actionButton == null || termsLink == null) {
            throw new NullPointerException("Missing required view in activity_benefit_new_clients");
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivityBinding((LinearLayout) rootView, titleText, descriptionText, detailText, actionButton, termsLink);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. Attaching is then done explicitly, so parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_benefit_new_clients, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
