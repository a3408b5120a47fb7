/*
 * Binds the onboarding message layout: its title, description, done and cancel buttons, and four
 * arrow views for the corners. bind finds all eight by id and throws if any is absent, so each
 * field is non-null. The arrows are kept as plain View, so callers get no subtype methods on them
 * without a cast. inflate creates the tree and hands it to bind.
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
 * ViewBinding for @layout/onboarding_message_view.
 */
public final class OnboardingMessageViewBinding {
    private final LinearLayout rootView;
    public final TextView onboardingTitle;
    public final TextView onboardingDescription;
    public final Button onboardingDoneButton;
    public final Button onboardingCancelButton;
    /**
     * All four arrows are required views; a layout that leaves out one corner fails the check in
     * bind.
     */
    public final View onboardingArrowTopLeft;
    public final View onboardingArrowTopRight;
    public final View onboardingArrowBottomLeft;
    public final View onboardingArrowBottomRight;

    private OnboardingMessageViewBinding(LinearLayout rootView, TextView onboardingTitle, TextView onboardingDescription, Button onboardingDoneButton, Button onboardingCancelButton, View onboardingArrowTopLeft, View onboardingArrowTopRight, View onboardingArrowBottomLeft, View onboardingArrowBottomRight) {
        this.rootView = rootView;
        this.onboardingTitle = onboardingTitle;
        this.onboardingDescription = onboardingDescription;
        this.onboardingDoneButton = onboardingDoneButton;
        this.onboardingCancelButton = onboardingCancelButton;
        this.onboardingArrowTopLeft = onboardingArrowTopLeft;
        this.onboardingArrowTopRight = onboardingArrowTopRight;
        this.onboardingArrowBottomLeft = onboardingArrowBottomLeft;
        this.onboardingArrowBottomRight = onboardingArrowBottomRight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingMessageViewBinding bind(View rootView) {
        TextView onboardingTitle = rootView.findViewById(R.id.onboardingTitle);
        TextView onboardingDescription = rootView.findViewById(R.id.onboardingDescription);
        Button onboardingDoneButton = rootView.findViewById(R.id.onboardingDoneButton);
        Button onboardingCancelButton = rootView.findViewById(R.id.onboardingCancelButton);
        // Fetched as View, so any view class with these ids passes; only their presence is
        // checked.
        View onboardingArrowTopLeft = rootView.findViewById(R.id.onboardingArrowTopLeft);
        View onboardingArrowTopRight = rootView.findViewById(R.id.onboardingArrowTopRight);
        View onboardingArrowBottomLeft = rootView.findViewById(R.id.onboardingArrowBottomLeft);
        View onboardingArrowBottomRight = rootView.findViewById(R.id.onboardingArrowBottomRight);
        // One combined check covers all eight lookups. The exception message names only the
        // layout, so finding the absent id means comparing the layout against this list.
        if (onboardingTitle == null || onboardingDescription == null || onboardingDoneButton == null || onboardingCancelButton == null || onboardingArrowTopLeft == null || onboardingArrowTopRight == null || onboardingArrowBottomLeft == null || onboardingArrowBottomRight == null) {
            throw new NullPointerException("Missing required view in onboarding_message_view");
        }
        // The root cast runs after the checks, so a tree that has every view but a
        // non-LinearLayout root throws ClassCastException here.
        return new OnboardingMessageViewBinding((LinearLayout) rootView, onboardingTitle, onboardingDescription, onboardingDoneButton, onboardingCancelButton, onboardingArrowTopLeft, onboardingArrowTopRight, onboardingArrowBottomLeft, onboardingArrowBottomRight);
    }

    /**
     * parent is passed to inflate so the root gets layout params from it, even though attachment
     * is done separately below.
     */
    public static OnboardingMessageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_message_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
