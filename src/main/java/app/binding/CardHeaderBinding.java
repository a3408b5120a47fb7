/*
 * Binds a card header's icon and title to typed fields. inflate builds the layout from its
 * registered id, optionally attaches it to parent, then calls bind. bind throws a
 * NullPointerException naming the first required child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class CardHeaderBinding {
    public final ConstraintLayout root;

    public final ImageView icon;
    public final TextView title;

    public CardHeaderBinding(
            ConstraintLayout root,
            ImageView icon,
            TextView title
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    public static CardHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(LayoutIdRegistry.cardHeader, parent, false);
        // Passing true for attachToParent with a null parent throws at addView. Inflating with a
        // null parent and attach set to false is allowed by LayoutInflater.
        if (attachToParent) {
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    public static CardHeaderBinding bind(View root) {
        int id = IdRes.cardIcon;
        ImageView icon = (ImageView) ViewFinder.findChildView(root, id);
        if (icon != null) {
            int id2 = IdRes.cardTitle;
            TextView title = (TextView) ViewFinder.findChildView(root, id2);
            if (title != null) {
                // The cast to ConstraintLayout happens only after both children resolve.
                return new CardHeaderBinding((ConstraintLayout) root, icon, title);
            }
            // A missing title replaces the icon id with the title id. A missing icon skips this
            // block and keeps IdRes.cardIcon.
            id = id2;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
