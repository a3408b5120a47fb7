/*
 * Binds the edit-or-remove auto-debit screen: its LinearLayout root and the edit, remove and call
 * buttons. inflate builds the tree unattached, optionally adds it to the parent, and hands the
 * root to bind, which resolves all three buttons before any binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_edit_or_remove_auto_debit.
 */
public final class ActivityEditOrRemoveAutoDebitBinding {
    private final LinearLayout rootView;
    public final Button editButton;
    public final Button removeButton;
    public final Button callButton;

    private ActivityEditOrRemoveAutoDebitBinding(LinearLayout rootView, Button editButton, Button removeButton, Button callButton) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.removeButton = removeButton;
        this.callButton = callButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEditOrRemoveAutoDebitBinding bind(View rootView) {
        Button editButton = rootView.findViewById(R.id.editButton);
        Button removeButton = rootView.findViewById(R.id.removeButton);
        Button callButton = rootView.findViewById(R.id.callButton);
        // All three lookups run before one combined check, so the exception does not say which
        // button was missing; any one absent rejects the whole layout.
        if (editButton == null || removeButton == null || callButton == null) {
            throw new NullPointerException("Missing required view in activity_edit_or_remove_auto_debit");
        }
        // The cast fails with ClassCastException if the given root is not a LinearLayout.
        return new ActivityEditOrRemoveAutoDebitBinding((LinearLayout) rootView, editButton, removeButton, callButton);
    }

    public static ActivityEditOrRemoveAutoDebitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_or_remove_auto_debit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
