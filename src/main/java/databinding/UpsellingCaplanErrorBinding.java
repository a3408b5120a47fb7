/*
 * Binds the upselling_caplan_error layout: three text views and an action button under a root
 * LinearLayout. All four children are required. bind collects them, checks them together and only
 * then builds the binding, so a returned object never holds a null field.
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
 * ViewBinding for @layout/upselling_caplan_error.
 */
public final class UpsellingCaplanErrorBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView subtitleErrorTextView;
    public final TextView descriptionTextView;
    public final Button actionButton;

    private UpsellingCaplanErrorBinding(LinearLayout rootView, TextView titleTextView, TextView subtitleErrorTextView, TextView descriptionTextView, Button actionButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.subtitleErrorTextView = subtitleErrorTextView;
        this.descriptionTextView = descriptionTextView;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast to LinearLayout follows the null check. A layout with a missing id therefore
     * reports NullPointerException even if its root is also of another type.
     */
    public static UpsellingCaplanErrorBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView subtitleErrorTextView = rootView.findViewById(R.id.subtitleErrorTextView);
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        if (titleTextView == null || subtitleErrorTextView == null || descriptionTextView == null || actionButton == null) {
            throw new NullPointerException("Missing required view in upselling_caplan_error");
        }
        return new UpsellingCaplanErrorBinding((LinearLayout) rootView, titleTextView, subtitleErrorTextView, descriptionTextView, actionButton);
    }

    /**
     * inflate and bind share one lookup path. parent gives the root its layout params and is
     * required when attachToParent is true.
     */
    public static UpsellingCaplanErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upselling_caplan_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
