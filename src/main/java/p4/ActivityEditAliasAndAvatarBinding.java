/*
 * Binds the edit alias and avatar layout, exposing the avatar list, the alias input and three
 * buttons. Unlike the other bindings here, it has no bind method: inflate builds the tree and the
 * constructor looks each view up directly. Each field stores whatever findViewById returns, so a
 * field is null when its ID is absent from the layout.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.account.AliasInputView;

/**
 * ViewBinding for @layout/activity_edit_alias_and_avatar.
 */
public final class ActivityEditAliasAndAvatarBinding {
    private final LinearLayout rootView;
    public final RecyclerView avatarsList;
    public final AliasInputView aliasEditText;
    public final Button webLinkButton;
    public final Button saveButton;
    public final Button cancelButton;

    /**
     * The lookups run in the constructor, so the fields are fixed for the life of the binding and
     * reflect only the tree passed in here.
     */
    private ActivityEditAliasAndAvatarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.avatarsList = rootView.findViewById(R.id.avatarsList);
        this.aliasEditText = rootView.findViewById(R.id.aliasEditText);
        this.webLinkButton = rootView.findViewById(R.id.webLinkButton);
        this.saveButton = rootView.findViewById(R.id.saveButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEditAliasAndAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_alias_and_avatar, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityEditAliasAndAvatarBinding((LinearLayout) root);
    }
}
