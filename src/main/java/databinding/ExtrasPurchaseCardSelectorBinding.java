/*
 * Binds the extras_purchase_card_selector layout, which holds a purchase container and two
 * included layouts: the add-card form and the card error panel. bind finds the container and
 * passes each include's root to the matching nested binding's bind, so every view of those layouts
 * is found and checked there. The result holds three LinearLayouts of the same tree, plus the two
 * nested bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/extras_purchase_card_selector.
 */
public final class ExtrasPurchaseCardSelectorBinding {
    private final LinearLayout rootView;
    public final LinearLayout purchaseContainer;
    public final ExtrasCardAddContainerBinding cardAddContainer;
    public final ExtrasCardErrorContainerBinding cardErrorContainer;

    private ExtrasPurchaseCardSelectorBinding(LinearLayout rootView, LinearLayout purchaseContainer, ExtrasCardAddContainerBinding cardAddContainer, ExtrasCardErrorContainerBinding cardErrorContainer) {
        this.rootView = rootView;
        this.purchaseContainer = purchaseContainer;
        this.cardAddContainer = cardAddContainer;
        this.cardErrorContainer = cardErrorContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtrasPurchaseCardSelectorBinding bind(View rootView) {
        LinearLayout purchaseContainer = rootView.findViewById(R.id.purchaseContainer);
        // The include id resolves to the included layout's root. The nested bind then searches
        // only inside it, which keeps the two mainContainer views apart. If this id is absent, the
        // nested bind is called with null and throws NullPointerException when it looks up a view.
        ExtrasCardAddContainerBinding cardAddContainer = ExtrasCardAddContainerBinding.bind(rootView.findViewById(R.id.cardAddContainer));
        // This runs after the add-card bind, so when both includes are broken, the add-card
        // failure is reported first.
        ExtrasCardErrorContainerBinding cardErrorContainer = ExtrasCardErrorContainerBinding.bind(rootView.findViewById(R.id.cardErrorContainer));
        // When either include is missing, the failure comes from the nested bind above; reaching
        // this line means both nested bindings were created, and the message here names only this
        // layout.
        if (purchaseContainer == null || cardAddContainer == null || cardErrorContainer == null) {
            throw new NullPointerException("Missing required view in extras_purchase_card_selector");
        }
        return new ExtrasPurchaseCardSelectorBinding((LinearLayout) rootView, purchaseContainer, cardAddContainer, cardErrorContainer);
    }

    public static ExtrasPurchaseCardSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extras_purchase_card_selector, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
