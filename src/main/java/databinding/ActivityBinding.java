/*
 * Binds the layout named activity. Its LinearLayout root holds header, title, description and
 * detail texts, an activate button and link, terms text and button, a benefit image and a contact
 * button. bind looks up all ten views and refuses to build the binding if any is missing. inflate
 * creates the layout unattached, optionally adds it to the parent, then binds it.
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
 * ViewBinding for @layout/activity.
 */
public final class ActivityBinding {
    private final LinearLayout rootView;
    public final TextView headerText;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView detailText;
    public final Button activateButton;
    public final TextView termsText;
    public final Button termsButton;
    public final ImageView benefitImage;
    public final Button contactButton;
    public final TextView activateLink;

    private ActivityBinding(LinearLayout rootView, TextView headerText, TextView titleText, TextView descriptionText, TextView detailText, Button activateButton, TextView termsText, Button termsButton, ImageView benefitImage, Button contactButton, TextView activateLink) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.detailText = detailText;
        this.activateButton = activateButton;
        this.termsText = termsText;
        this.termsButton = termsButton;
        this.benefitImage = benefitImage;
        this.contactButton = contactButton;
        this.activateLink = activateLink;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBinding bind(View rootView) {
        // Each local's declared type picks the cast for findViewById. A view of another class at
        // that id throws ClassCastException here.
        TextView headerText = rootView.findViewById(R.id.headerText);
        TextView titleText = rootView.findViewById(R.id.titleText);
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        TextView detailText = rootView.findViewById(R.id.detailText);
        Button activateButton = rootView.findViewById(R.id.activateButton);
        TextView termsText = rootView.findViewById(R.id.termsText);
        Button termsButton = rootView.findViewById(R.id.termsButton);
        ImageView benefitImage = rootView.findViewById(R.id.benefitImage);
        Button contactButton = rootView.findViewById(R.id.contactButton);
        TextView activateLink = rootView.findViewById(R.id.activateLink);
        // All ten views are required. One missing id throws NullPointerException, and the message
        // does not say which one.
        if (headerText == null || titleText == null || descriptionText == null || detailText == null
                || activateButton == null || termsText == null || termsButton == null
                || benefitImage == null || contactButton == null || activateLink == null) {
            throw new NullPointerException("Missing required view in activity");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityBinding((LinearLayout) rootView, headerText, titleText, descriptionText, detailText, activateButton, termsText, termsButton, benefitImage, contactButton, activateLink);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself; it joins the parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
