/*
 * Binds the banner layout's image and message children to typed fields. inflate creates the
 * layout, optionally adds it to a parent, then delegates to bind. The root is exposed twice, as
 * rootView and as container, and both fields hold the same ConstraintLayout instance.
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

public final class BannerBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout container;
    public final ImageView image;
    public final TextView message;

    public BannerBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            ImageView image,
            TextView message
    ) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.message = message;
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View created = inflater.inflate(LayoutIdRegistry.banner, root, false);
        if (attachToRoot) {
            root.addView(created);
        }

        return bind(created);
    }

    public static BannerBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when both children exist.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = IdRes.bannerImage;
        ImageView image = (ImageView) ViewFinder.findChildView(rootView, id);
        if (image != null) {
            int id2 = IdRes.bannerMessage;
            TextView message = (TextView) ViewFinder.findChildView(rootView, id2);
            if (message != null) {
                // Passing container for both the rootView and container parameters makes the two
                // fields refer to one object.
                return new BannerBinding(container, container, image, message);
            }
            // This line is reached only when the image was found, so the reported id switches from
            // the image id to the message id.
            id = id2;
        }
        // If image is null, id still holds IdRes.bannerImage and the message lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
