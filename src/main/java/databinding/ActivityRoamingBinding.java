/*
 * Binds the roaming layout, whose root must be a FrameLayout; no child views are exposed, only
 * that root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_roaming.
 */
public final class ActivityRoamingBinding {
    private final FrameLayout rootView;

    private ActivityRoamingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRoamingBinding bind(View rootView) {
        // A root of any other type, or null, fails here with a NullPointerException rather than a
        // ClassCastException at the cast below.
        if (!(rootView instanceof FrameLayout)) {
            throw new NullPointerException("Missing required view in activity_roaming");
        }
        return new ActivityRoamingBinding((FrameLayout) rootView);
    }

    public static ActivityRoamingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_roaming, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
