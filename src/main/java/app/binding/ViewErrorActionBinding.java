/*
 * Binds the generic error-with-action layout. bind requires the title, subtitle, description and
 * button in that order and throws on the first one missing. inflate inflates the layout detached,
 * attaches it on request and then binds it. There is no inflate overload without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding of the dark screens' generic error with an action button (view_error_action).
 */
public final class ViewErrorActionBinding {
    public final LinearLayout rootView;
    public final TextView     errorTitle;
    public final TextView     errorSubTitle;
    public final TextView     errorDescription;
    public final Button       errorButton;

    private ViewErrorActionBinding(LinearLayout rootView, TextView errorTitle, TextView errorSubTitle,
                                   TextView errorDescription, Button errorButton) {
        this.rootView         = rootView;
        this.errorTitle       = errorTitle;
        this.errorSubTitle    = errorSubTitle;
        this.errorDescription = errorDescription;
        this.errorButton      = errorButton;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ViewErrorActionBinding bind(View rootView) {
        // missingId is reassigned before each lookup. For example, with title and subtitle found
        // but no description, the message names errorDescription.
        int missingId = IdRes.errorTitle;
        TextView errorTitle = (TextView) ViewFinder.findChildViewById(rootView, missingId);
        if (errorTitle != null) {
            missingId = IdRes.errorSubTitle;
            TextView errorSubTitle = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (errorSubTitle != null) {
                missingId = IdRes.errorDescription;
                TextView errorDescription = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                if (errorDescription != null) {
                    missingId = IdRes.errorButton;
                    Button errorButton = (Button) ViewFinder.findChildViewById(rootView, missingId);
                    if (errorButton != null) {
                        // The root must be a LinearLayout, or this cast throws.
                        return new ViewErrorActionBinding((LinearLayout) rootView, errorTitle, errorSubTitle,
                            errorDescription, errorButton);
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    public static ViewErrorActionBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the error layout's own root for bind. When attachToParent is
        // true, parent must be non-null.
        View v = inf.inflate(LayoutIdRegistry.viewErrorAction, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
