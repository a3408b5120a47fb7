/*
 * Binds the badge_item layout, a ConstraintLayout root with an icon image, a title text, an info
 * image and a value text. Only the three-argument inflate is present: it inflates
 * LayoutIdRegistry.badge_item, optionally adds the root to the parent, then runs bind. bind
 * resolves the four children by id in that order and stops with a NullPointerException naming the
 * first id not found. The root is reachable only through the public rootView field.
 */
package app.binding;

import android.view.View;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para @layout/badge_item.
 *
 * Views ligadas, na ordem de busca:
 *   android.widget.ImageView
 *   android.widget.TextView
 *   android.widget.ImageView
 *   android.widget.TextView
 */
public final class BadgeItemBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView imgBadgeIcon;
    public final android.widget.TextView txtBadgeTitle;
    public final android.widget.ImageView imgBadgeInfo;
    public final android.widget.TextView txtBadgeValue;

    /**
     * Copies the references with no check; bind is the path that guarantees all four came from the
     * root's subtree.
     */
    public BadgeItemBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView imgBadgeIcon,
            android.widget.TextView txtBadgeTitle,
            android.widget.ImageView imgBadgeInfo,
            android.widget.TextView txtBadgeValue) {
        this.rootView = rootView;
        this.imgBadgeIcon = imgBadgeIcon;
        this.txtBadgeTitle = txtBadgeTitle;
        this.imgBadgeInfo = imgBadgeInfo;
        this.txtBadgeValue = txtBadgeValue;
    }

    /**
     * Fields map to ids as imgBadgeIcon to badgeIcon, txtBadgeTitle to badgeTitleText,
     * imgBadgeInfo to badgeInfoImage and txtBadgeValue to badgeValueText. A view of the wrong type
     * under one of these ids fails at the cast with ClassCastException.
     */
    public static BadgeItemBinding bind(android.view.View rootView) {
        android.widget.ImageView imgBadgeIcon =
                (android.widget.ImageView) ViewFinder.findChildViewById(rootView, IdRes.badgeIcon);
        if (imgBadgeIcon == null) throwMissing(rootView, IdRes.badgeIcon);

        android.widget.TextView txtBadgeTitle =
                (android.widget.TextView) ViewFinder.findChildViewById(rootView, IdRes.badgeTitleText);
        if (txtBadgeTitle == null) throwMissing(rootView, IdRes.badgeTitleText);

        android.widget.ImageView imgBadgeInfo =
                (android.widget.ImageView) ViewFinder.findChildViewById(rootView, IdRes.badgeInfoImage);
        if (imgBadgeInfo == null) throwMissing(rootView, IdRes.badgeInfoImage);

        android.widget.TextView txtBadgeValue =
                (android.widget.TextView) ViewFinder.findChildViewById(rootView, IdRes.badgeValueText);
        if (txtBadgeValue == null) throwMissing(rootView, IdRes.badgeValueText);

        // The root must itself be a ConstraintLayout; otherwise this cast throws
        // ClassCastException after every child was found.
        return new BadgeItemBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                imgBadgeIcon, txtBadgeTitle, imgBadgeInfo, txtBadgeValue);
    }

    /**
     * Ends in an exception whichever way it goes: a NullPointerException with the resource name,
     * or Resources.NotFoundException if the id cannot be named.
     */
    private static void throwMissing(android.view.View rootView, int idValue) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(idValue));
    }

    public static BadgeItemBinding inflate(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; the inflater never attaches the root here.
        View root = inflater.inflate(LayoutIdRegistry.badge_item, parent, false);
        // parent must be non-null when attachToParent is true. The root is attached before bind
        // runs, so it stays in the parent even if bind then throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
