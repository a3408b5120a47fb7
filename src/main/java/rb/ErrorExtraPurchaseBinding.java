/*
 * Holds typed references to the error screen's title, description and two buttons. bind looks them
 * up in an existing root. inflate creates the layout, adds it to the parent when asked, and then
 * binds it.
 */
package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/error_extra_purchase.
 */
public final class ErrorExtraPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView errorTitle;
    public final TextView errorDescription;
    public final Button actionButton;
    public final Button homeButton;

    private ErrorExtraPurchaseBinding(LinearLayout rootView, TextView errorTitle, TextView errorDescription, Button actionButton, Button homeButton) {
        this.rootView = rootView;
        this.errorTitle = errorTitle;
        this.errorDescription = errorDescription;
        this.actionButton = actionButton;
        this.homeButton = homeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorExtraPurchaseBinding bind(View rootView) {
        TextView errorTitle = rootView.findViewById(R.id.errorTitle);
        TextView errorDescription = rootView.findViewById(R.id.errorDescription);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        Button homeButton = rootView.findViewById(R.id.homeButton);
        // A missing view fails the whole bind with NullPointerException instead of returning a
        // partial binding.
        if (errorTitle == null || errorDescription == null || actionButton == null || homeButton == null) {
            throw new NullPointerException("Missing required view in error_extra_purchase");
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ErrorExtraPurchaseBinding((LinearLayout) rootView, errorTitle, errorDescription, actionButton, homeButton);
    }

    public static ErrorExtraPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added by hand when asked; parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.error_extra_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
