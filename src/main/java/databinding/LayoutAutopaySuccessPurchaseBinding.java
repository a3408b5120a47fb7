/*
 * Gives typed access to a description text and a confirm button under a LinearLayout root. bind
 * finds both by id and throws if either is absent; inflate builds the layout and routes through
 * bind, so every instance holds two non-null views.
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
 * ViewBinding for @layout/layout_autopay_success_purchase.
 */
public final class LayoutAutopaySuccessPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView description;
    public final Button confirm;

    private LayoutAutopaySuccessPurchaseBinding(LinearLayout rootView, TextView description, Button confirm) {
        this.rootView = rootView;
        this.description = description;
        this.confirm = confirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutAutopaySuccessPurchaseBinding bind(View rootView) {
        TextView description = rootView.findViewById(R.id.description);
        Button confirm = rootView.findViewById(R.id.confirm);
        // Either miss gives the same message, which names the layout but not the view.
        if (description == null || confirm == null) {
            throw new NullPointerException("Missing required view in layout_autopay_success_purchase");
        }
        // The root is cast without a check; a root that is not a LinearLayout fails here with
        // ClassCastException.
        return new LayoutAutopaySuccessPurchaseBinding((LinearLayout) rootView, description, confirm);
    }

    public static LayoutAutopaySuccessPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_autopay_success_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
