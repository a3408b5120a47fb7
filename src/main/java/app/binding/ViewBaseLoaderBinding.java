/*
 * Binds the loader overlay, which requires one description text view. bind throws, naming that id,
 * when the view is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import app.res.IdRes;
import views.ViewFinder;

/**
 * ViewBinding of the dark screens' loader overlay (view_base_loader).
 */
public final class ViewBaseLoaderBinding {
    public final View     root;
    public final TextView descTextView;

    private ViewBaseLoaderBinding(View root, TextView descTextView) {
        this.root         = root;
        this.descTextView = descTextView;
    }

    public View getRoot() { return root; }

    /**
     * The root is kept as a plain View without a cast, so the overlay's root can be of any view
     * type.
     */
    public static ViewBaseLoaderBinding bind(View rootView) {
        int missingId = IdRes.descTextView;
        TextView descTextView = (TextView) ViewFinder.findChildViewById(rootView, missingId);
        if (descTextView != null) {
            return new ViewBaseLoaderBinding(rootView, descTextView);
        }
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
