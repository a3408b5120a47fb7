/*
 * Binds the selection screen's filter panel, requiring first the empty-state card and then its
 * text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import views.ViewFinder;
import app.res.IdRes;

/**
 * The filter panel of the selection screen: the empty-state card and its text, both required.
 */
public final class FilterPanelBinding {
    public final View root;

    public final View rechargeEmptyStateCard;
    public final TextView emptyStateText;

    public FilterPanelBinding(View root, View rechargeEmptyStateCard, TextView emptyStateText) {
        this.root = root;
        this.rechargeEmptyStateCard = rechargeEmptyStateCard;
        this.emptyStateText = emptyStateText;
    }

    /**
     * The root is kept as a plain View without a cast, so any layout type can hold the panel.
     */
    public static FilterPanelBinding bind(View root) {
        // id tracks the view being looked up, so when the card is found but the text is not, the
        // exception names the text's id.
        int id = IdRes.rechargeEmptyStateCard;
        View rechargeEmptyStateCard = ViewFinder.findChildView(root, id);
        if (rechargeEmptyStateCard != null) {
            id = IdRes.emptyStateText;
            TextView emptyStateText = (TextView) ViewFinder.findChildView(root, id);
            if (emptyStateText != null) {
                return new FilterPanelBinding(root, rechargeEmptyStateCard, emptyStateText);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
