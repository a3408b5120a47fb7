/*
 * Binds a pass purchase layout of an image and three texts (description, price and duration) under
 * a LinearLayout root. bind searches the root for each by id and builds the binding only when all
 * four are found; inflate inflates the layout and always ends in bind, and the constructor is
 * private, so a binding never holds a null view.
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
 * ViewBinding for @layout/layout_pass_purchase.
 */
public final class LayoutPassPurchaseBinding {
    private final LinearLayout rootView;
    public final ImageView passImageView;
    public final TextView descriptionTextView;
    public final TextView priceTextView;
    public final TextView durationTextView;

    private LayoutPassPurchaseBinding(LinearLayout rootView, ImageView passImageView, TextView descriptionTextView, TextView priceTextView, TextView durationTextView) {
        this.rootView = rootView;
        this.passImageView = passImageView;
        this.descriptionTextView = descriptionTextView;
        this.priceTextView = priceTextView;
        this.durationTextView = durationTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPassPurchaseBinding bind(View rootView) {
        ImageView passImageView = rootView.findViewById(R.id.passImageView);
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        TextView priceTextView = rootView.findViewById(R.id.priceTextView);
        TextView durationTextView = rootView.findViewById(R.id.durationTextView);
        // A single combined check, so the exception names the layout but not which of the four ids
        // was absent.
        if (passImageView == null || descriptionTextView == null || priceTextView == null || durationTextView == null) {
            throw new NullPointerException("Missing required view in layout_pass_purchase");
        }
        return new LayoutPassPurchaseBinding((LinearLayout) rootView, passImageView, descriptionTextView, priceTextView, durationTextView);
    }

    /**
     * The layout is inflated with parent so it gets layout params, but it is not attached; addView
     * attaches it only when asked, and then parent must be non-null.
     */
    public static LayoutPassPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pass_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
