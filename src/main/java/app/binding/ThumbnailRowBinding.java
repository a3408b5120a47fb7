/*
 * Binds a row's thumbnail, caption and badge. inflate inflates the layout into a required parent
 * and binds against that parent, so root is the parent and is never cast. bind throws a
 * NullPointerException naming the first missing child in the order thumbnail, caption, badge.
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

public final class ThumbnailRowBinding {
    public final View root;

    public final ImageView thumbnail;
    public final TextView caption;
    public final ImageView badge;

    public ThumbnailRowBinding(
            View root,
            ImageView thumbnail,
            TextView caption,
            ImageView badge
    ) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.caption = caption;
        this.badge = badge;
    }

    public static ThumbnailRowBinding bind(View root) {
        int id = IdRes.thumbnail;
        ImageView thumbnail = (ImageView) ViewFinder.findChildView(root, id);
        if (thumbnail != null) {
            // The caption and badge use the rowText and rowIcon ids, the same ids LabelIconBinding
            // reads for its label and icon.
            int id2 = IdRes.rowText;
            TextView caption = (TextView) ViewFinder.findChildView(root, id2);
            if (caption != null) {
                int id3 = IdRes.rowIcon;
                ImageView badge = (ImageView) ViewFinder.findChildView(root, id3);
                if (badge != null) {
                    return new ThumbnailRowBinding(root, thumbnail, caption, badge);
                }
                // When only the badge is missing, the error names IdRes.rowIcon.
                id = id3;
            } else {
                // When the caption is missing, the badge is never looked up.
                id = id2;
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThumbnailRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches to parent, so bind searches parent.
        inflater.inflate(LayoutIdRegistry.thumbnailRow, parent);
        return bind(parent);
    }
}
