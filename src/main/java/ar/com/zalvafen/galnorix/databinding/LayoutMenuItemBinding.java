/*
 * Binds a ConstraintLayout menu row holding an icon and a label. inflate builds the row and bind
 * looks up both children, while the row itself is exposed both as the root and as menuItemLayout.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_menu_item.
 */
public final class LayoutMenuItemBinding {
    private final ConstraintLayout rootView;
    /**
     * menuItemLayout is the root, not looked up by id, so it and getRoot return one object.
     */
    public final ConstraintLayout menuItemLayout;
    public final ImageView menuItemIcon;
    public final TextView menuItemText;

    private LayoutMenuItemBinding(ConstraintLayout rootView, ImageView menuItemIcon, TextView menuItemText) {
        this.rootView = rootView;
        this.menuItemLayout = rootView;
        this.menuItemIcon = menuItemIcon;
        this.menuItemText = menuItemText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuItemBinding bind(View rootView) {
        ImageView menuItemIcon = rootView.findViewById(R.id.menuItemIcon);
        TextView menuItemText = rootView.findViewById(R.id.menuItemText);
        // Only the icon and the text are checked; a missing one throws NullPointerException naming
        // the layout.
        if (menuItemIcon == null || menuItemText == null) {
            throw new NullPointerException("Missing required view in layout_menu_item");
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new LayoutMenuItemBinding((ConstraintLayout) rootView, menuItemIcon, menuItemText);
    }

    public static LayoutMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
