/*
 * Binds an item's icon and title from a parent the layout has been inflated into. inflate rejects
 * a null parent, inflates straight into it and returns bind(parent), so the binding's root is that
 * parent. bind throws a NullPointerException naming the icon id if the icon is missing, otherwise
 * the title id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class ImageTextItemBinding {
    public final View root;

    public final ImageView icon;
    public final TextView title;

    public ImageTextItemBinding(
            View root,
            ImageView icon,
            TextView title
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    /**
     * root is kept uncast as a View, so no root type is required.
     */
    public static ImageTextItemBinding bind(View root) {
        int id = IdRes.itemIcon;
        ImageView icon = (ImageView) ViewFinder.findChildView(root, id);
        if (icon != null) {
            int id2 = IdRes.itemTitle;
            TextView title = (TextView) ViewFinder.findChildView(root, id2);
            if (title != null) {
                return new ImageTextItemBinding(root, icon, title);
            }
            id = id2;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The layout is attached to parent by this two-argument inflate, then looked up through
        // parent.
        inflater.inflate(LayoutIdRegistry.imageTextItem, parent);
        return bind(parent);
    }
}
