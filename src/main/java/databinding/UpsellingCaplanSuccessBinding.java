/*
 * Binds the upselling_caplan_success layout: a subtitle, a description and an action button under
 * a root LinearLayout. bind throws if any of the three is missing, so every field of a returned
 * binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/upselling_caplan_success.
 */
public final class UpsellingCaplanSuccessBinding {
    private final LinearLayout rootView;
    public final TextView subtitleTextView;
    public final TextView descriptionTextView;
    public final Button actionButton;

    private UpsellingCaplanSuccessBinding(LinearLayout rootView, TextView subtitleTextView, TextView descriptionTextView, Button actionButton) {
        this.rootView = rootView;
        this.subtitleTextView = subtitleTextView;
        this.descriptionTextView = descriptionTextView;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The descriptionTextView and actionButton ids are the same ones the error layout's binding
     * looks up. Each bind searches only the root it is given and that root's descendants, so the
     * shared ids do not collide.
     */
    public static UpsellingCaplanSuccessBinding bind(View rootView) {
        TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        if (subtitleTextView == null || descriptionTextView == null || actionButton == null) {
            throw new NullPointerException("Missing required view in upselling_caplan_success");
        }
        return new UpsellingCaplanSuccessBinding((LinearLayout) rootView, subtitleTextView, descriptionTextView, actionButton);
    }

    /**
     * Inflating with attachToRoot false returns the new root itself, which bind needs. Adding it
     * to parent afterwards has the same result as attaching it during inflation.
     */
    public static UpsellingCaplanSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upselling_caplan_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
