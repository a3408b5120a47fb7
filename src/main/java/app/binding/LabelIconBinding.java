/*
 * Binds a row's label and icon by inflating the layout into a required parent and binding against
 * that parent. bind checks the label first and the icon second, and throws a NullPointerException
 * naming whichever is missing first.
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

public final class LabelIconBinding {
    public final View root;

    public final TextView label;
    public final ImageView icon;

    public LabelIconBinding(
            View root,
            TextView label,
            ImageView icon
    ) {
        this.root = root;
        this.label = label;
        this.icon = icon;
    }

    public static LabelIconBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(LayoutIdRegistry.labelIcon, parent);
        // Returns bind on parent, so root in the result is the parent ViewGroup, not the inflated
        // layout.
        return bind(parent);
    }

    /**
     * This uses the rowText and rowIcon ids, the same ids ThumbnailRowBinding reads for its
     * caption and badge.
     */
    public static LabelIconBinding bind(View root) {
        int id = IdRes.rowText;
        TextView label = (TextView) ViewFinder.findChildView(root, id);
        if (label != null) {
            int id2 = IdRes.rowIcon;
            ImageView icon = (ImageView) ViewFinder.findChildView(root, id2);
            if (icon != null) {
                return new LabelIconBinding(root, label, icon);
            }
            id = id2;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
