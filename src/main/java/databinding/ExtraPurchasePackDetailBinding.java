/*
 * Binds the extra_purchase_pack_detail layout: a detail text next to a CircleCustomView. inflate
 * builds the tree and optionally attaches it, and bind finds both views and throws if either is
 * missing. This layout holds the same view types as item_extra_pack_detail, but under different
 * ids and field names, so the two bindings cannot stand in for each other.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.view.customViews.CircleCustomView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/extra_purchase_pack_detail.
 */
public final class ExtraPurchasePackDetailBinding {
    private final LinearLayout rootView;
    public final TextView packDetailTextView;
    /**
     * CircleCustomView is an app-specific view. The view with this id must be of that class, or
     * the lookup's assignment throws ClassCastException.
     */
    public final CircleCustomView packDetailCircle;

    private ExtraPurchasePackDetailBinding(LinearLayout rootView, TextView packDetailTextView, CircleCustomView packDetailCircle) {
        this.rootView = rootView;
        this.packDetailTextView = packDetailTextView;
        this.packDetailCircle = packDetailCircle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtraPurchasePackDetailBinding bind(View rootView) {
        TextView packDetailTextView = rootView.findViewById(R.id.packDetailTextView);
        CircleCustomView packDetailCircle = rootView.findViewById(R.id.packDetailCircle);
        // Both views are required; the bind fails as a whole if either lookup returns null.
        if (packDetailTextView == null || packDetailCircle == null) {
            throw new NullPointerException("Missing required view in extra_purchase_pack_detail");
        }
        // The root element must be a LinearLayout for this cast to succeed.
        return new ExtraPurchasePackDetailBinding((LinearLayout) rootView, packDetailTextView, packDetailCircle);
    }

    public static ExtraPurchasePackDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extra_purchase_pack_detail, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
