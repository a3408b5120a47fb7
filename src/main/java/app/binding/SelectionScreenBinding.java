/*
 * Binds selection_filter_screen: a ConstraintLayout root with a SingleSelectionBox, an included
 * filter panel wrapped in its own FilterPanelBinding, a Compose host and a RecyclerView. bind
 * finds the children in that order, throws a NullPointerException naming the first missing id, and
 * builds the binding. inflate inflates LayoutIdRegistry.selection_filter_screen and attaches it on
 * request before binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.view.customViews.SingleSelectionBox;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para a tela de seleção com filtro.
 */
public final class SelectionScreenBinding {
    public final ConstraintLayout rootView;
    public final SingleSelectionBox selectionBox;
    public final ComposeView wrapper;
    public final RecyclerView recyclerView;
    /**
     * Binding for the included filter panel, built by FilterPanelBinding.bind from the view under
     * IdRes.filterPanel.
     */
    public final FilterPanelBinding filterPanelImpl;

    /**
     * filterPanelImpl is the second parameter although the fields declare it last, so callers must
     * follow this order.
     */
    public SelectionScreenBinding(
            ConstraintLayout rootView,
            SingleSelectionBox selectionBox,
            FilterPanelBinding filterPanelImpl,
            ComposeView wrapper,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.selectionBox = selectionBox;
        this.filterPanelImpl = filterPanelImpl;
        this.wrapper = wrapper;
        this.recyclerView = recyclerView;
    }

    public static SelectionScreenBinding bind(View rootView) {
        SingleSelectionBox selectionBox = (SingleSelectionBox) ViewFinder.findChildViewById(rootView, IdRes.selectionBox);
        if (selectionBox == null) throwMissingId(rootView, IdRes.selectionBox);

        View filterView = ViewFinder.findChildViewById(rootView, IdRes.filterPanel);
        if (filterView == null) throwMissingId(rootView, IdRes.filterPanel);
        // Runs only once filterView is known to be non-null, and before the Compose view and the
        // list are looked up.
        FilterPanelBinding filterPanelImpl = FilterPanelBinding.bind(filterView);

        // The field wrapper holds the Compose view found under IdRes.filterComposeView.
        ComposeView wrapper = (ComposeView) ViewFinder.findChildViewById(rootView, IdRes.filterComposeView);
        if (wrapper == null) throwMissingId(rootView, IdRes.filterComposeView);

        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, IdRes.recyclerView);
        if (recyclerView == null) throwMissingId(rootView, IdRes.recyclerView);

        // The root cast throws ClassCastException if the view is not a ConstraintLayout.
        return new SelectionScreenBinding(
                (ConstraintLayout) rootView,
                selectionBox, filterPanelImpl, wrapper, recyclerView);
    }

    public static SelectionScreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by the next line.
        View root = inflater.inflate(LayoutIdRegistry.selection_filter_screen, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Every path ends in an exception: a NullPointerException with the resource name, or
     * Resources.NotFoundException if the id cannot be named.
     */
    private static void throwMissingId(View rootView, int id) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
