/*
 * Holds a success screen's title, subtitle, description and confirm button under a LinearLayout
 * root. inflate builds it from activity_census_prepaid_confirm_success, the same layout named in
 * bind's error message. It then passes the root to bind, which looks up the four views and returns
 * them or throws.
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
 * ViewBinding of the success layout under the ids the prepaid census success screen binds
 * (@layout/activity_census_prepaid_confirm_success).
 */
public final class ActivityMyWifiEditionSuccessBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView processSuccessSubtitleTextView;
    public final TextView descriptionTextView;
    public final Button confirmButton;

    private ActivityMyWifiEditionSuccessBinding(LinearLayout rootView, TextView titleTextView, TextView processSuccessSubtitleTextView, TextView descriptionTextView, Button confirmButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.processSuccessSubtitleTextView = processSuccessSubtitleTextView;
        this.descriptionTextView = descriptionTextView;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Accepts any root that carries these four ids and has a LinearLayout at the top, whichever
     * layout it came from.
     */
    public static ActivityMyWifiEditionSuccessBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView processSuccessSubtitleTextView = rootView.findViewById(R.id.processSuccessSubtitleTextView);
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // One combined check, so the exception names only the layout, not the missing id.
        if (titleTextView == null || processSuccessSubtitleTextView == null || descriptionTextView == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in activity_census_prepaid_confirm_success");
        }
        return new ActivityMyWifiEditionSuccessBinding((LinearLayout) rootView, titleTextView, processSuccessSubtitleTextView, descriptionTextView, confirmButton);
    }

    public static ActivityMyWifiEditionSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters; the root is attached in the next step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_census_prepaid_confirm_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
