/*
 * Binds the title and subtitle text views of the onboarding header layout. A tree either comes
 * from inflate, which inflates it unattached and adds it to the parent only on request, or is
 * passed straight to bind. bind finds both views by id and refuses to build the holder if either
 * is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_header.
 */
public final class OnboardingHeaderBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;

    private OnboardingHeaderBinding(LinearLayout rootView, TextView titleTextView, TextView subtitleTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingHeaderBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        // Either missing view throws, with a message naming onboarding_header, before any holder
        // exists.
        if (titleTextView == null || subtitleTextView == null) {
            throw new NullPointerException("Missing required view in onboarding_header");
        }
        return new OnboardingHeaderBinding((LinearLayout) rootView, titleTextView, subtitleTextView);
    }

    public static OnboardingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
