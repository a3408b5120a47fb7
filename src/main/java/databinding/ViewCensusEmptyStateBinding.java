/*
 * Holds the image and title views of the view_census_empty_state layout, under a LinearLayout
 * root. inflate builds the layout unattached, adds it to parent only when attachToParent is true,
 * and passes the root to bind. bind looks up both views before checking either, so the
 * NullPointerException it throws names the layout but not the view that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/view_census_empty_state.
 */
public final class ViewCensusEmptyStateBinding {
    private final LinearLayout rootView;
    public final ImageView emptyStateImage;
    public final TextView emptyStateTitle;

    private ViewCensusEmptyStateBinding(LinearLayout rootView, ImageView emptyStateImage, TextView emptyStateTitle) {
        this.rootView = rootView;
        this.emptyStateImage = emptyStateImage;
        this.emptyStateTitle = emptyStateTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewCensusEmptyStateBinding bind(View rootView) {
        // findViewById searches the root and its whole subtree, so these views may sit at any
        // depth in the layout.
        ImageView emptyStateImage = rootView.findViewById(R.id.emptyStateImage);
        TextView emptyStateTitle = rootView.findViewById(R.id.emptyStateTitle);
        if (emptyStateImage == null || emptyStateTitle == null) {
            throw new NullPointerException("Missing required view in view_census_empty_state");
        }
        return new ViewCensusEmptyStateBinding((LinearLayout) rootView, emptyStateImage, emptyStateTitle);
    }

    public static ViewCensusEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_census_empty_state, parent, false);
        // With attachToParent true, parent must be non-null or addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
