/*
 * Binds the extras_card_error_container layout: an inner container and an add-card button. bind
 * finds both and throws if either is missing. It is also bound as a nested part of
 * ExtrasPurchaseCardSelectorBinding, where its root is the included layout's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/extras_card_error_container.
 */
public final class ExtrasCardErrorContainerBinding {
    private final LinearLayout rootView;
    /**
     * Looked up only under this binding's root, so the view of the same id in the add-card
     * container is never picked up here.
     */
    public final LinearLayout mainContainer;
    public final Button addCardButton;

    private ExtrasCardErrorContainerBinding(LinearLayout rootView, LinearLayout mainContainer, Button addCardButton) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.addCardButton = addCardButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtrasCardErrorContainerBinding bind(View rootView) {
        LinearLayout mainContainer = rootView.findViewById(R.id.mainContainer);
        Button addCardButton = rootView.findViewById(R.id.addCardButton);
        // Both views are required; a single absent one fails the bind.
        if (mainContainer == null || addCardButton == null) {
            throw new NullPointerException("Missing required view in extras_card_error_container");
        }
        // The cast requires a LinearLayout root.
        return new ExtrasCardErrorContainerBinding((LinearLayout) rootView, mainContainer, addCardButton);
    }

    public static ExtrasCardErrorContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extras_card_error_container, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
