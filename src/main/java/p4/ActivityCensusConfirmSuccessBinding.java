/*
 * Holds the description text and confirm button of the census confirmation success layout. bind
 * resolves both by ID and throws if either is missing. inflate builds the layout detached, adds it
 * to the parent if asked, and binds the result.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_confirm_success.
 */
public final class ActivityCensusConfirmSuccessBinding {
    private final LinearLayout rootView;
    public final TextView descriptionText;
    public final Button confirmButton;

    private ActivityCensusConfirmSuccessBinding(LinearLayout rootView, TextView descriptionText, Button confirmButton) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCensusConfirmSuccessBinding bind(View rootView) {
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        // Both views are checked before the constructor runs, so a binding that is returned never
        // holds a null field.
        if (descriptionText == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in activity_census_confirm_success");
        }
        return new ActivityCensusConfirmSuccessBinding((LinearLayout) rootView, descriptionText, confirmButton);
    }

    public static ActivityCensusConfirmSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is still passed here so its layout params shape the root, while the false
        // flag makes inflate return the root rather than the parent.
        View root = inflater.inflate(R.layout.activity_census_confirm_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
