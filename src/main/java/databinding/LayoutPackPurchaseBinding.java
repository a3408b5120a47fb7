/*
 * Binds a pack layout holding a name text and a CircleCustomView under a LinearLayout root.
 * inflate builds the views without attaching, optionally adds them to parent, and hands the root
 * to bind, which requires both children by id and throws otherwise.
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
 * ViewBinding for @layout/layout_pack_purchase.
 */
public final class LayoutPackPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView nameTextView;
    /**
     * Typed as the custom view, so the view found under this id must be that class or the
     * assignment from findViewById throws ClassCastException.
     */
    public final CircleCustomView circleView;

    private LayoutPackPurchaseBinding(LinearLayout rootView, TextView nameTextView, CircleCustomView circleView) {
        this.rootView = rootView;
        this.nameTextView = nameTextView;
        this.circleView = circleView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPackPurchaseBinding bind(View rootView) {
        TextView nameTextView = rootView.findViewById(R.id.nameTextView);
        CircleCustomView circleView = rootView.findViewById(R.id.circleView);
        if (nameTextView == null || circleView == null) {
            throw new NullPointerException("Missing required view in layout_pack_purchase");
        }
        return new LayoutPackPurchaseBinding((LinearLayout) rootView, nameTextView, circleView);
    }

    public static LayoutPackPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pack_purchase, parent, false);
        // attachToParent true with a null parent throws at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
