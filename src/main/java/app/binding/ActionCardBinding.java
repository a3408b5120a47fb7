/*
 * Holds the six views of the action_card layout as final fields: a ConstraintLayout root, a
 * button, an image and three text views. The root comes either from the caller, who passes it to
 * bind, or from inflate, which inflates LayoutIdRegistry.action_card and then calls bind on the
 * result. bind looks up each child by its IdRes id in a fixed order. At the first one that is
 * absent it stops with a NullPointerException naming that id, so a binding built by bind has every
 * view field non-null.
 */
package app.binding;

import android.view.View;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para @layout/action_card.
 *
 * Views ligadas, na ordem de busca:
 *   Button, ImageView, TextView, TextView, TextView.
 */
public final class ActionCardBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.Button btnActionCard;
    public final android.widget.ImageView imgActionCard;
    public final android.widget.TextView txtActionCardTitle;
    public final android.widget.TextView txtActionCardSubtitle;
    public final android.widget.TextView txtActionCardPrice;

    /**
     * Assigns the given views as they are, with no lookup or null check; only bind ties them to
     * one inflated layout.
     */
    public ActionCardBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.Button btnActionCard,
            android.widget.ImageView imgActionCard,
            android.widget.TextView txtActionCardTitle,
            android.widget.TextView txtActionCardSubtitle,
            android.widget.TextView txtActionCardPrice) {
        this.rootView = rootView;
        this.btnActionCard = btnActionCard;
        this.imgActionCard = imgActionCard;
        this.txtActionCardTitle = txtActionCardTitle;
        this.txtActionCardSubtitle = txtActionCardSubtitle;
        this.txtActionCardPrice = txtActionCardPrice;
    }

    /**
     * Lookups run in the order button, image, title, subtitle, price, so when several views are
     * missing the exception names the earliest in that order. Each cast throws ClassCastException
     * if the view under that id has another type.
     */
    public static ActionCardBinding bind(android.view.View rootView) {
        android.widget.Button btnActionCard =
                (android.widget.Button) ViewFinder.findChildViewById(rootView, IdRes.actionButton);
        // throwMissing ends in an exception every time, so no later lookup runs once one view is
        // null.
        if (btnActionCard == null) throwMissing(rootView, IdRes.actionButton);

        android.widget.ImageView imgActionCard =
                (android.widget.ImageView) ViewFinder.findChildViewById(rootView, IdRes.actionImage);
        if (imgActionCard == null) throwMissing(rootView, IdRes.actionImage);

        android.widget.TextView txtActionCardTitle =
                (android.widget.TextView) ViewFinder.findChildViewById(rootView, IdRes.actionTitleText);
        if (txtActionCardTitle == null) throwMissing(rootView, IdRes.actionTitleText);

        android.widget.TextView txtActionCardSubtitle =
                (android.widget.TextView) ViewFinder.findChildViewById(rootView, IdRes.actionSubtitleText);
        if (txtActionCardSubtitle == null) throwMissing(rootView, IdRes.actionSubtitleText);

        android.widget.TextView txtActionCardPrice =
                (android.widget.TextView) ViewFinder.findChildViewById(rootView, IdRes.actionPriceText);
        if (txtActionCardPrice == null) throwMissing(rootView, IdRes.actionPriceText);

        // The root cast runs only after all five children were found, and throws
        // ClassCastException if the view passed in is not a ConstraintLayout.
        return new ActionCardBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                btnActionCard, imgActionCard, txtActionCardTitle, txtActionCardSubtitle, txtActionCardPrice);
    }

    /**
     * Resolves the id to its resource name for the message; if the id is unknown to the resources,
     * Resources.getResourceName throws Resources.NotFoundException instead. The method never
     * returns normally.
     */
    private static void throwMissing(android.view.View rootView, int idValue) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(idValue));
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static ActionCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionCardBinding inflate(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets layout params from it;
        // attaching is left to the next line, hence false here.
        View root = inflater.inflate(LayoutIdRegistry.action_card, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException. Binding runs after attaching, so a missing view is reported after
        // the root is already in the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
