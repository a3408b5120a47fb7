/*
 * Binds the item_service_status layout: a service name text and a description text. bind passes
 * both lookups unchecked to the constructor, so either field is null when its id is missing from
 * the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/item_service_status.
 */
public final class ItemServiceStatusBinding {
    private final LinearLayout rootView;
    public final TextView serviceStatusName;
    public final TextView serviceStatusDescription;

    private ItemServiceStatusBinding(LinearLayout rootView, TextView serviceStatusName, TextView serviceStatusDescription) {
        this.rootView = rootView;
        this.serviceStatusName = serviceStatusName;
        this.serviceStatusDescription = serviceStatusDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemServiceStatusBinding bind(View rootView) {
        // The root must be a LinearLayout, and each looked-up view must be a TextView, or a
        // ClassCastException is thrown here.
        return new ItemServiceStatusBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.serviceStatusName),
                rootView.findViewById(R.id.serviceStatusDescription));
    }

    public static ItemServiceStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_service_status, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
