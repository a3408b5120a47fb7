/*
 * Binds the post-error screen's LinearLayout root and its go-home button; inflate builds the tree,
 * and bind resolves the button and rejects a layout that lacks it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_data_sharing_post_error.
 */
public final class ActivityDataSharingPostErrorBinding {
    private final LinearLayout rootView;
    public final Button goHomeButton;

    private ActivityDataSharingPostErrorBinding(LinearLayout rootView, Button goHomeButton) {
        this.rootView = rootView;
        this.goHomeButton = goHomeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDataSharingPostErrorBinding bind(View rootView) {
        Button goHomeButton = rootView.findViewById(R.id.goHomeButton);
        // A missing button fails at bind time with a NullPointerException whose message names the
        // layout, not the view ID.
        if (goHomeButton == null) {
            throw new NullPointerException("Missing required view in activity_data_sharing_post_error");
        }
        return new ActivityDataSharingPostErrorBinding((LinearLayout) rootView, goHomeButton);
    }

    public static ActivityDataSharingPostErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_data_sharing_post_error, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly; the tree is inflated unattached first so bind gets the layout root.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
