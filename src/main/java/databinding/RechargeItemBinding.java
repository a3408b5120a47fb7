/*
 * Binds the recharge_item layout, whose root ConstraintLayout holds four required text views, and
 * offers that root under two names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

/**
 * ViewBinding for @layout/recharge_item.
 */
public final class RechargeItemBinding {
    private final ConstraintLayout rootView;
    /**
     * containerView is never looked up. The constructor sets it to rootView, so this field and
     * getRoot return the same object.
     */
    public final ConstraintLayout containerView;
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final TextView footerTextView;
    public final TextView amountTextView;

    private RechargeItemBinding(ConstraintLayout rootView, TextView titleTextView,
            TextView descriptionTextView, TextView footerTextView, TextView amountTextView) {
        this.rootView = rootView;
        this.containerView = rootView;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.footerTextView = footerTextView;
        this.amountTextView = amountTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The ids read here, such as rechargeItemTitle, differ from the field names, so renaming an id
     * in the layout means editing these lookups, not the fields. A missing text view throws
     * NullPointerException, and a root that is not a ConstraintLayout throws ClassCastException at
     * the cast.
     */
    public static RechargeItemBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.rechargeItemTitle);
        TextView description = rootView.findViewById(R.id.rechargeItemDescription);
        TextView footer = rootView.findViewById(R.id.rechargeItemFooter);
        TextView amount = rootView.findViewById(R.id.rechargeItemAmount);
        if (title == null || description == null || footer == null || amount == null) {
            throw new NullPointerException("Missing required view in recharge_item");
        }
        return new RechargeItemBinding((ConstraintLayout) rootView, title, description, footer, amount);
    }

    public static RechargeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recharge_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
