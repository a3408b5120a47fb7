/*
 * Binds the purchase-success screen's LinearLayout root, its subtitle text and its done button.
 * inflate builds the tree and calls bind, which resolves both views and throws if either is
 * absent, so both fields are non-null once a binding exists.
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
 * ViewBinding for @layout/activity_extras_purchase_successful.
 */
public final class ActivityExtrasPurchaseSuccessfulBinding {
    private final LinearLayout rootView;
    public final TextView tvSubtitle;
    public final Button btnDone;

    private ActivityExtrasPurchaseSuccessfulBinding(LinearLayout rootView, TextView tvSubtitle, Button btnDone) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.btnDone = btnDone;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtrasPurchaseSuccessfulBinding bind(View rootView) {
        TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
        Button btnDone = rootView.findViewById(R.id.btnDone);
        // Both lookups run before this check, and the message names the layout rather than the
        // missing ID.
        if (tvSubtitle == null || btnDone == null) {
            throw new NullPointerException("Missing required view in activity_extras_purchase_successful");
        }
        return new ActivityExtrasPurchaseSuccessfulBinding((LinearLayout) rootView, tvSubtitle, btnDone);
    }

    public static ActivityExtrasPurchaseSuccessfulBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the layout root, not the parent, because attachToRoot is false.
        View root = inflater.inflate(R.layout.activity_extras_purchase_successful, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
