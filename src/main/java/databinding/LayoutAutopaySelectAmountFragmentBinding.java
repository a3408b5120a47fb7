/*
 * Wraps a layout whose root view is itself the recharge list, so binding is one id check and a
 * cast rather than a search of child views. inflate builds the view and hands it to bind, which
 * either returns the binding or throws when the root is not that list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_autopay_select_amount_fragment.
 */
public final class LayoutAutopaySelectAmountFragmentBinding {
    private final RecyclerView rootView;
    /**
     * The same object as rootView, since the layout's root is the list.
     */
    public final RecyclerView rechargeList;

    private LayoutAutopaySelectAmountFragmentBinding(RecyclerView rootView) {
        this.rootView = rootView;
        this.rechargeList = rootView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static LayoutAutopaySelectAmountFragmentBinding bind(View rootView) {
        // The root is checked by its own id, so any other root fails here, before the cast.
        if (rootView.getId() != R.id.rechargeList) {
            throw new NullPointerException("Missing required view in layout_autopay_select_amount_fragment");
        }
        return new LayoutAutopaySelectAmountFragmentBinding((RecyclerView) rootView);
    }

    public static LayoutAutopaySelectAmountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_autopay_select_amount_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
