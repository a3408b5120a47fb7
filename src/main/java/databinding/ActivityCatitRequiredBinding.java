/*
 * Binds the activity_catit_required layout, whose ScrollView root holds a subtitle, a description
 * and a send-code button. inflate builds the tree and delegates to bind, which looks up the three
 * children and throws NullPointerException if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_catit_required.
 */
public final class ActivityCatitRequiredBinding {
    private final ScrollView rootView;
    public final android.widget.TextView subtitleTextView;
    public final android.widget.TextView descriptionTextView;
    public final android.widget.Button sendCodeButton;

    private ActivityCatitRequiredBinding(ScrollView rootView, android.widget.TextView subtitleTextView, android.widget.TextView descriptionTextView, android.widget.Button sendCodeButton) {
        this.rootView = rootView;
        this.subtitleTextView = subtitleTextView;
        this.descriptionTextView = descriptionTextView;
        this.sendCodeButton = sendCodeButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * All three lookups run before the single null check, and the ScrollView cast is applied last.
     * A wrong root type therefore surfaces as ClassCastException rather than as the missing-view
     * message.
     */
    public static ActivityCatitRequiredBinding bind(View rootView) {
        android.widget.TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        android.widget.TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        android.widget.Button sendCodeButton = rootView.findViewById(R.id.sendCodeButton);
        if (subtitleTextView == null || descriptionTextView == null || sendCodeButton == null) {
            throw new NullPointerException("Missing required view in activity_catit_required");
        }
        return new ActivityCatitRequiredBinding((ScrollView) rootView, subtitleTextView, descriptionTextView, sendCodeButton);
    }

    public static ActivityCatitRequiredBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately, so a true
        // flag with a null parent fails in addView.
        View root = inflater.inflate(R.layout.activity_catit_required, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
