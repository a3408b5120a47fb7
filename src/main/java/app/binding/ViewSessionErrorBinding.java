/*
 * Binds the no-connection error layout. bind requires only the main button and throws with its
 * resource name when it is absent. inflate inflates the layout detached, attaches it on request
 * and then binds it.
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
 * ViewBinding of the dark screens' no-connection error with its retry button (view_session_error).
 */
public final class ViewSessionErrorBinding {
    public final LinearLayout rootView;
    public final Button       mainButton;

    private ViewSessionErrorBinding(LinearLayout rootView, Button mainButton) {
        this.rootView   = rootView;
        this.mainButton = mainButton;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ViewSessionErrorBinding bind(View rootView) {
        int missingId = IdRes.mainButton;
        Button mainButton = (Button) ViewFinder.findChildViewById(rootView, missingId);
        if (mainButton != null) {
            // A root that is not a LinearLayout makes this cast throw.
            return new ViewSessionErrorBinding((LinearLayout) rootView, mainButton);
        }
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    public static ViewSessionErrorBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it.
        View v = inf.inflate(LayoutIdRegistry.viewSessionError, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
