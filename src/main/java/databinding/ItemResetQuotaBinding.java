/*
 * Binds the item_reset_quota layout: an amount text and a cost text. bind hands the lookups
 * directly to the constructor without checking them, so a missing id yields a null field rather
 * than an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/item_reset_quota.
 */
public final class ItemResetQuotaBinding {
    private final LinearLayout rootView;
    public final TextView amountText;
    public final TextView costText;

    private ItemResetQuotaBinding(LinearLayout rootView, TextView amountText, TextView costText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.costText = costText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemResetQuotaBinding bind(View rootView) {
        // The TextView type of each lookup is inferred from the constructor; a view of another
        // type under either id throws ClassCastException.
        return new ItemResetQuotaBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.amountText),
                rootView.findViewById(R.id.costText));
    }

    public static ItemResetQuotaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reset_quota, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
