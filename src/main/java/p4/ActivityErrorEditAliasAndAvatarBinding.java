/*
 * Binds the alias and avatar error layout to its close button. Both inflate overloads end in bind,
 * which requires the button and casts the root to LinearLayout.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_error_edit_alias_and_avatar.
 */
public final class ActivityErrorEditAliasAndAvatarBinding {
    private final LinearLayout rootView;
    public final Button closeButton;

    private ActivityErrorEditAliasAndAvatarBinding(LinearLayout rootView, Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityErrorEditAliasAndAvatarBinding bind(View rootView) {
        Button closeButton = rootView.findViewById(R.id.closeButton);
        // If closeButton is absent, binding stops, so the field is never null on an instance that
        // is returned.
        if (closeButton == null) {
            throw new NullPointerException("Missing required view in activity_error_edit_alias_and_avatar");
        }
        return new ActivityErrorEditAliasAndAvatarBinding((LinearLayout) rootView, closeButton);
    }

    /**
     * A shorthand for a standalone tree: there is no parent and nothing is attached, so the root
     * gets no layout params from a container.
     */
    public static ActivityErrorEditAliasAndAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityErrorEditAliasAndAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_error_edit_alias_and_avatar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
