/*
 * Binds a filter item's single-selection container, icon and selectable box. inflate requires a
 * parent, inflates the layout directly into it, and binds against the parent itself, so root is
 * the parent ViewGroup rather than the inflated layout. bind resolves the three children in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ar.com.zalvafen.galnorix.view.customViews.filters.SelectableBox;
import ar.com.zalvafen.galnorix.view.customViews.filters.SingleSelectionContainer;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class FilterItemBinding {
    public final View root;

    public final SingleSelectionContainer selectionContainer;
    public final ImageView iconView;
    public final SelectableBox filterBox;

    public FilterItemBinding(
            View root,
            SingleSelectionContainer selectionContainer,
            ImageView iconView,
            SelectableBox filterBox
    ) {
        this.root = root;
        this.selectionContainer = selectionContainer;
        this.iconView = iconView;
        this.filterBox = filterBox;
    }

    /**
     * root is stored as a plain View with no cast, so any view type works as long as the three
     * children resolve under it.
     */
    public static FilterItemBinding bind(View root) {
        int id = IdRes.selectionContainer;
        SingleSelectionContainer selectionContainer =
                (SingleSelectionContainer) ViewFinder.findChildView(root, id);
        if (selectionContainer != null) {
            int id2 = IdRes.filterIcon;
            ImageView iconView = (ImageView) ViewFinder.findChildView(root, id2);
            if (iconView != null) {
                int id3 = IdRes.filterBox;
                SelectableBox filterBox = (SelectableBox) ViewFinder.findChildView(root, id3);
                if (filterBox != null) {
                    return new FilterItemBinding(root, selectionContainer, iconView, filterBox);
                }
                // When filterBox is missing, the icon id is replaced by the filterBox id. A
                // missing container keeps the initial selectionContainer id.
                id = id3;
            } else {
                id = id2;
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The explicit null check throws with the message "parent" before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated layout to the non-null parent, which is
        // why bind searches parent rather than the returned view.
        inflater.inflate(LayoutIdRegistry.filterItem, parent);
        return bind(parent);
    }
}
