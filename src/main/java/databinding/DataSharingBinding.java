/*
 * Binds the data_sharing layout: a ComposeView progress bar, a RecyclerView list, and an
 * empty-state block that is itself wrapped in a nested DataSharingEmptyStateBinding. bind resolves
 * the three children under a LinearLayout root and throws on the first missing id, and both
 * inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_sharing.
 */
public final class DataSharingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComposeView planProgressBar;
    /**
     * bind only finds the RecyclerView; it sets no adapter or layout manager, so the caller
     * supplies them.
     */
    public final RecyclerView actionsList;
    /**
     * Nested binding for the included empty-state layout, built from the view that carries the
     * emptyState id.
     */
    public final DataSharingEmptyStateBinding emptyState;

    private DataSharingBinding(LinearLayout rootView, ComposeView planProgressBar, RecyclerView actionsList, DataSharingEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.planProgressBar = planProgressBar;
        this.actionsList = actionsList;
        this.emptyState = emptyState;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DataSharingBinding bind(View rootView) {
        ComposeView planProgressBar = rootView.findViewById(R.id.planProgressBar);
        if (planProgressBar == null) throw new NullPointerException("Missing required view with ID: planProgressBar");
        RecyclerView actionsList = rootView.findViewById(R.id.actionsList);
        if (actionsList == null) throw new NullPointerException("Missing required view with ID: actionsList");
        // The emptyState view is looked up as a plain View because it is passed on to
        // DataSharingEmptyStateBinding.bind, which resolves that layout's own children; any
        // exception thrown there propagates out of this bind.
        View emptyStateView = rootView.findViewById(R.id.emptyState);
        if (emptyStateView == null) throw new NullPointerException("Missing required view with ID: emptyState");
        DataSharingEmptyStateBinding emptyState = DataSharingEmptyStateBinding.bind(emptyStateView);
        return new DataSharingBinding((LinearLayout) rootView, planProgressBar, actionsList, emptyState);
    }

    public static DataSharingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_sharing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DataSharingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_sharing, null, false));
    }
}
