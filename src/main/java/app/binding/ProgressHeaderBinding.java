/*
 * Binds a progress header's label and Lottie animation view. There is no inflate method, so
 * callers supply an inflated root. The root is cast to RelativeLayout before any lookup and stored
 * in both root and container. bind throws a NullPointerException naming the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import views.ViewFinder;
import app.res.IdRes;

public final class ProgressHeaderBinding {
    public final RelativeLayout root;

    public final RelativeLayout container;
    public final TextView label;
    public final LottieAnimationView animation;

    public ProgressHeaderBinding(
            RelativeLayout root,
            RelativeLayout container,
            TextView label,
            LottieAnimationView animation
    ) {
        this.root = root;
        this.container = container;
        this.label = label;
        this.animation = animation;
    }

    public static ProgressHeaderBinding bind(View rootView) {
        // Casting first makes a non-RelativeLayout root fail with ClassCastException even when
        // both children exist.
        RelativeLayout root = (RelativeLayout) rootView;
        int id = IdRes.progressLabel;
        TextView label = (TextView) ViewFinder.findChildView(rootView, id);
        if (label != null) {
            int id2 = IdRes.progressAnimation;
            LottieAnimationView animation = (LottieAnimationView) ViewFinder.findChildView(rootView, id2);
            if (animation != null) {
                // The same RelativeLayout is passed for root and container, so the two fields are
                // one object.
                return new ProgressHeaderBinding(root, root, label, animation);
            }
            // When the animation view is missing, the label id is replaced by the animation id.
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
