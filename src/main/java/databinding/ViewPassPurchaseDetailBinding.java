/*
 * Holds the image, description, price and duration views of the view_pass_purchase_detail layout,
 * under a LinearLayout root. inflate inflates without attaching, adds the root to parent only when
 * attachToParent is true, and then binds that root. bind fetches all four views by id first and
 * checks them together. The one error message therefore names the layout but not the absent view.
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
 * ViewBinding for @layout/view_pass_purchase_detail.
 */
public final class ViewPassPurchaseDetailBinding {
    private final LinearLayout rootView;
    public final ImageView passImageView;
    public final TextView descriptionTextView;
    public final TextView priceTextView;
    public final TextView durationTextView;

    private ViewPassPurchaseDetailBinding(LinearLayout rootView, ImageView passImageView, TextView descriptionTextView, TextView priceTextView, TextView durationTextView) {
        this.rootView = rootView;
        this.passImageView = passImageView;
        this.descriptionTextView = descriptionTextView;
        this.priceTextView = priceTextView;
        this.durationTextView = durationTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewPassPurchaseDetailBinding bind(View rootView) {
        ImageView passImageView = rootView.findViewById(R.id.passImageView);
        // findViewById searches only this root's own tree, so the same id name used in another
        // layout's binding does not clash here.
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        TextView priceTextView = rootView.findViewById(R.id.priceTextView);
        TextView durationTextView = rootView.findViewById(R.id.durationTextView);
        if (passImageView == null || descriptionTextView == null || priceTextView == null || durationTextView == null) {
            throw new NullPointerException("Missing required view in view_pass_purchase_detail");
        }
        return new ViewPassPurchaseDetailBinding((LinearLayout) rootView, passImageView, descriptionTextView, priceTextView, durationTextView);
    }

    public static ViewPassPurchaseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pass_purchase_detail, parent, false);
        // With false, parent only supplies layout params during inflation; it must be non-null
        // once attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
