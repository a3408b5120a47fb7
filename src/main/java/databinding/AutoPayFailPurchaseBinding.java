/*
 * Binds the five views of the auto_pay_fail_purchase layout: an error image, a title, a
 * description, an error description and an action button. bind locates them under a root and fails
 * fast if one is absent; inflate creates the layout and delegates to bind, adding the root to
 * parent only on request. All fields are final, so a binding keeps referring to the views found at
 * bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/auto_pay_fail_purchase.
 */
public final class AutoPayFailPurchaseBinding {
    private final LinearLayout rootView;
    public final ImageView errorImageView;
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final TextView errorDescription;
    public final Button actionButton;

    private AutoPayFailPurchaseBinding(LinearLayout rootView, ImageView errorImageView, TextView titleTextView,
                                       TextView descriptionTextView, TextView errorDescription, Button actionButton) {
        this.rootView = rootView;
        this.errorImageView = errorImageView;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.errorDescription = errorDescription;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoPayFailPurchaseBinding bind(View rootView) {
        ImageView errorImageView = rootView.findViewById(R.id.errorImageView);
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        TextView errorDescription = rootView.findViewById(R.id.errorDescription);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        // Any null lookup aborts construction; findViewById also matches the root itself, so a
        // root carrying one of these ids would satisfy its own lookup.
        if (errorImageView == null || titleTextView == null || descriptionTextView == null || errorDescription == null || actionButton == null) {
            throw new NullPointerException("Missing required view in auto_pay_fail_purchase");
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new AutoPayFailPurchaseBinding((LinearLayout) rootView, errorImageView, titleTextView, descriptionTextView, errorDescription, actionButton);
    }

    public static AutoPayFailPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout root that bind expects; a true
        // attachToParent with a null parent throws in addView.
        View root = inflater.inflate(R.layout.auto_pay_fail_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
