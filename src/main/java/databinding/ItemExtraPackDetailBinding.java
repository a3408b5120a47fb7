/*
 * Binds the item_extra_pack_detail layout: a pack detail text and a CircleCustomView. bind finds
 * both and throws if either is missing, and inflate builds the tree and optionally attaches it to
 * a parent. Its view types match those in extra_purchase_pack_detail, but the ids differ, so each
 * binding only works with its own layout.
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
 * ViewBinding for @layout/item_extra_pack_detail.
 */
public final class ItemExtraPackDetailBinding {
    private final LinearLayout rootView;
    public final TextView tvPackDetail;
    /**
     * CircleCustomView is an app-specific view; the view with this id must be of that class, or
     * the lookup throws ClassCastException.
     */
    public final CircleCustomView circleView;

    private ItemExtraPackDetailBinding(LinearLayout rootView, TextView tvPackDetail, CircleCustomView circleView) {
        this.rootView = rootView;
        this.tvPackDetail = tvPackDetail;
        this.circleView = circleView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemExtraPackDetailBinding bind(View rootView) {
        TextView tvPackDetail = rootView.findViewById(R.id.tvPackDetail);
        CircleCustomView circleView = rootView.findViewById(R.id.circleView);
        // Both views are required; one absent lookup fails the whole bind.
        if (tvPackDetail == null || circleView == null) {
            throw new NullPointerException("Missing required view in item_extra_pack_detail");
        }
        // The cast requires a LinearLayout root.
        return new ItemExtraPackDetailBinding((LinearLayout) rootView, tvPackDetail, circleView);
    }

    public static ItemExtraPackDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_extra_pack_detail, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
