/*
 * Gives typed access to a card layout of the cardBarVertical view, a title, a description and a
 * button under a LinearLayout root. inflate always attaches the new tree to the given parent
 * before binding it, and bind checks that all four views are present.
 */
package zk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/card_description.
 */
public final class CardDescriptionBinding {
    private final LinearLayout rootView;
    public final View cardBarVertical;
    public final TextView cardTitle;
    public final TextView cardDescription;
    public final Button cardButton;

    private CardDescriptionBinding(LinearLayout rootView, View cardBarVertical, TextView cardTitle, TextView cardDescription, Button cardButton) {
        this.rootView = rootView;
        this.cardBarVertical = cardBarVertical;
        this.cardTitle = cardTitle;
        this.cardDescription = cardDescription;
        this.cardButton = cardButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardDescriptionBinding bind(View rootView) {
        View cardBarVertical = rootView.findViewById(R.id.cardBarVertical);
        TextView cardTitle = rootView.findViewById(R.id.cardTitle);
        TextView cardDescription = rootView.findViewById(R.id.cardDescription);
        Button cardButton = rootView.findViewById(R.id.cardButton);
        // A missing view ends binding with a NullPointerException, so the caller gets all four
        // fields or none.
        if (cardBarVertical == null || cardTitle == null || cardDescription == null || cardButton == null) {
            throw new NullPointerException("Missing required view in card_description");
        }
        // The layout root has to be a LinearLayout, or this cast throws a ClassCastException.
        return new CardDescriptionBinding((LinearLayout) rootView, cardBarVertical, cardTitle, cardDescription, cardButton);
    }

    /** Inflated into the parent, which the card view is. */
    public static CardDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.card_description, parent, false);
        // Adding is unconditional here, so a null parent makes this call fail.
        parent.addView(root);
        return bind(root);
    }
}
