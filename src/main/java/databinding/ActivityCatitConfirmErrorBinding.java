/*
 * Binds the catit confirmation error layout: a ScrollView root with a title, a description, and
 * primary and secondary buttons. bind requires all four views. inflate creates the layout
 * unattached and optionally adds it to the parent before binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_catit_confirm_error.
 */
public final class ActivityCatitConfirmErrorBinding {
    private final ScrollView rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView descriptionText;
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;

    private ActivityCatitConfirmErrorBinding(ScrollView rootView, android.widget.TextView titleText, android.widget.TextView descriptionText, android.widget.Button primaryButton, android.widget.Button secondaryButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityCatitConfirmErrorBinding bind(View rootView) {
        // The declared types set the casts. A view of another class at one of these ids throws
        // ClassCastException before the null check.
        android.widget.TextView titleText = rootView.findViewById(R.id.titleText);
        android.widget.TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        android.widget.Button primaryButton = rootView.findViewById(R.id.primaryButton);
        android.widget.Button secondaryButton = rootView.findViewById(R.id.secondaryButton);
        // All four views are required; any missing id throws a NullPointerException naming the
        // layout.
        if (titleText == null || descriptionText == null || primaryButton == null || secondaryButton == null) {
            throw new NullPointerException("Missing required view in activity_catit_confirm_error");
        }
        // The root must be a ScrollView, or this cast throws ClassCastException.
        return new ActivityCatitConfirmErrorBinding((ScrollView) rootView, titleText, descriptionText, primaryButton, secondaryButton);
    }

    public static ActivityCatitConfirmErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which joins the parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_catit_confirm_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
