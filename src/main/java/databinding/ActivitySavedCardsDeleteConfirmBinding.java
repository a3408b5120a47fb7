/*
 * Binds the saved card delete confirmation screen: card brand and number texts, a status group and
 * a confirm delete button under a LinearLayout root. It is built only through inflate, which hands
 * the inflated root to the private constructor, and the constructor does the id lookups itself.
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
 * ViewBinding for @layout/activity_saved_cards_delete_confirm.
 */
public final class ActivitySavedCardsDeleteConfirmBinding {
    private final LinearLayout rootView;
    public final TextView savedCardBrand;
    public final TextView savedCardNumber;
    public final LinearLayout savedCardStatusGroup;
    public final Button confirmDeleteButton;

    /**
     * Lookups run in the constructor with no null checks, so an id absent from the layout leaves
     * that public field null and no exception is thrown.
     */
    private ActivitySavedCardsDeleteConfirmBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.savedCardBrand = rootView.findViewById(R.id.savedCardBrand);
        this.savedCardNumber = rootView.findViewById(R.id.savedCardNumber);
        this.savedCardStatusGroup = rootView.findViewById(R.id.savedCardStatusGroup);
        this.confirmDeleteButton = rootView.findViewById(R.id.confirmDeleteButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no bind entry point, so an existing view cannot be wrapped. attachToRoot false
     * makes the inflater return the layout root that the constructor casts to LinearLayout.
     */
    public static ActivitySavedCardsDeleteConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_saved_cards_delete_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivitySavedCardsDeleteConfirmBinding((LinearLayout) root);
    }
}
