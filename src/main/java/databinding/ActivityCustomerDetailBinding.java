/*
 * Binds activity_customer_detail: a FrameLayout root holding two ComposeViews, a LinearLayout
 * group and a RecyclerView. Here the lookups happen inside the private constructor, with no bind
 * method, so inflate is the only way to obtain an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_customer_detail.
 */
public final class ActivityCustomerDetailBinding {
    private final FrameLayout rootView;
    public final ComposeView customerLoader;
    public final LinearLayout clientDataGroup;
    public final RecyclerView clientDataList;
    public final ComposeView accountContactCustomView;

    /**
     * Each field takes whatever findViewById returns, with no null check. A field is null if its
     * ID is absent from the layout, and callers find that out only on first use.
     */
    private ActivityCustomerDetailBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.customerLoader = rootView.findViewById(R.id.customerLoader);
        this.clientDataGroup = rootView.findViewById(R.id.clientDataGroup);
        this.clientDataList = rootView.findViewById(R.id.clientDataList);
        this.accountContactCustomView = rootView.findViewById(R.id.accountContactCustomView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomerDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customer_detail, parent, false);
        if (attachToParent) parent.addView(root);
        // The inflated root is cast to FrameLayout before construction, so a layout with another
        // root type fails here with ClassCastException.
        return new ActivityCustomerDetailBinding((FrameLayout) root);
    }
}
