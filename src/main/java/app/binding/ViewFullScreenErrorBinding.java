/*
 * Binds the full-screen error layout, whose single required view is the main button. inflate
 * inflates it detached, adds it to the parent when asked and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding of the dark screens' full-screen error with its retry button (view_full_screen_error).
 */
public final class ViewFullScreenErrorBinding {
    public final LinearLayout rootView;
    public final Button       mainButton;

    private ViewFullScreenErrorBinding(LinearLayout rootView, Button mainButton) {
        this.rootView   = rootView;
        this.mainButton = mainButton;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ViewFullScreenErrorBinding bind(View rootView) {
        // When the button is absent, the exception message carries this id's resource name.
        int missingId = IdRes.mainButton;
        Button mainButton = (Button) ViewFinder.findChildViewById(rootView, missingId);
        if (mainButton != null) {
            // The root must be a LinearLayout or the cast throws.
            return new ViewFullScreenErrorBinding((LinearLayout) rootView, mainButton);
        }
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    public static ViewFullScreenErrorBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is then called on it.
        View v = inf.inflate(LayoutIdRegistry.viewFullScreenError, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
