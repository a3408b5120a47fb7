/*
 * Binds a listing header's guideline, nested constraint layout, two icons and subtitle. inflate
 * requires a parent, inflates the layout into it and binds against that parent, so root is the
 * parent and is never cast. bind resolves each child in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class ListingHeaderBinding {
    public final View root;

    public final Guideline guideline;
    /**
     * The layout field is a child ConstraintLayout found by its own id, distinct from root.
     */
    public final ConstraintLayout layout;
    public final ImageView primaryIcon;
    public final TextView subtitle;
    public final ImageView secondaryIcon;

    public ListingHeaderBinding(
            View root,
            Guideline guideline,
            ConstraintLayout layout,
            ImageView primaryIcon,
            TextView subtitle,
            ImageView secondaryIcon
    ) {
        this.root = root;
        this.guideline = guideline;
        this.layout = layout;
        this.primaryIcon = primaryIcon;
        this.subtitle = subtitle;
        this.secondaryIcon = secondaryIcon;
    }

    public static ListingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(LayoutIdRegistry.listingHeader, parent);
        return bind(parent);
    }

    /**
     * Lookups run guideline, header layout, primary icon, subtitle, secondary icon. id always
     * holds the last id tried, which is the one reported when that lookup returns null.
     */
    public static ListingHeaderBinding bind(View root) {
        int id = IdRes.guideline;
        Guideline guideline = (Guideline) ViewFinder.findChildView(root, id);
        if (guideline != null) {
            int id2 = IdRes.headerLayout;
            // This cast needs the child with IdRes.headerLayout to be a ConstraintLayout. Any
            // other type fails with ClassCastException rather than the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildView(root, id2);
            if (layout != null) {
                int id3 = IdRes.primaryIcon;
                ImageView primaryIcon = (ImageView) ViewFinder.findChildView(root, id3);
                if (primaryIcon != null) {
                    int id4 = IdRes.subtitle;
                    TextView subtitle = (TextView) ViewFinder.findChildView(root, id4);
                    if (subtitle != null) {
                        int id5 = IdRes.secondaryIcon;
                        ImageView secondaryIcon = (ImageView) ViewFinder.findChildView(root, id5);
                        if (secondaryIcon != null) {
                            return new ListingHeaderBinding(
                                    root,
                                    guideline,
                                    layout,
                                    primaryIcon,
                                    subtitle,
                                    secondaryIcon
                            );
                        }
                        // Only secondaryIcon is missing here, so the error names
                        // IdRes.secondaryIcon.
                        id = id5;
                    } else {
                        // When subtitle is missing, secondaryIcon is never looked up.
                        id = id4;
                    }
                } else {
                    // When primaryIcon is missing, id becomes its id after guideline and header
                    // layout were found.
                    id = id3;
                }
            } else {
                // When the header layout is missing, no icon or subtitle lookup runs.
                id = id2;
            }
        }

        // This is the shared failure exit. Its message carries the resource name of the id left in
        // id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
