/*
 * Holds the description text and the circle view of the view_pack_purchase_detail layout, under a
 * LinearLayout root. inflate builds the layout unattached, optionally adds it to parent, and hands
 * the root to bind. Both views are looked up before the null check, so one NullPointerException
 * covers either one missing without saying which.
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
 * ViewBinding for @layout/view_pack_purchase_detail.
 */
public final class ViewPackPurchaseDetailBinding {
    private final LinearLayout rootView;
    public final TextView descriptionTextView;
    public final CircleCustomView circleView;

    private ViewPackPurchaseDetailBinding(LinearLayout rootView, TextView descriptionTextView, CircleCustomView circleView) {
        this.rootView = rootView;
        this.descriptionTextView = descriptionTextView;
        this.circleView = circleView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewPackPurchaseDetailBinding bind(View rootView) {
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        CircleCustomView circleView = rootView.findViewById(R.id.circleView);
        if (descriptionTextView == null || circleView == null) {
            throw new NullPointerException("Missing required view in view_pack_purchase_detail");
        }
        // The cast requires the root to be a LinearLayout; any other root type throws
        // ClassCastException instead of the missing-view error.
        return new ViewPackPurchaseDetailBinding((LinearLayout) rootView, descriptionTextView, circleView);
    }

    public static ViewPackPurchaseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pack_purchase_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
