/*
 * Wraps the inflated pending-requests screen, a LinearLayout root holding a RecyclerView, so
 * callers reach the list through a field. Each inflate overload builds the view tree and passes
 * its root to bind, which looks up and checks the list before the constructor stores both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_data_sharing_pending_requests_list.
 */
public final class ActivityDataSharingPendingRequestsListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView requestsList;

    private ActivityDataSharingPendingRequestsListBinding(LinearLayout rootView, RecyclerView requestsList) {
        this.rootView = rootView;
        this.requestsList = requestsList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDataSharingPendingRequestsListBinding bind(View rootView) {
        RecyclerView requestsList = rootView.findViewById(R.id.requestsList);
        // Throwing here keeps requestsList non-null for the binding's whole life, instead of
        // failing later on first use.
        if (requestsList == null) throw new NullPointerException("Missing required view with ID: requestsList");
        return new ActivityDataSharingPendingRequestsListBinding((LinearLayout) rootView, requestsList);
    }

    public static ActivityDataSharingPendingRequestsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout's own root rather than the parent, which is what
        // bind expects.
        View root = inflater.inflate(R.layout.activity_data_sharing_pending_requests_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityDataSharingPendingRequestsListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_data_sharing_pending_requests_list, null, false));
    }
}
