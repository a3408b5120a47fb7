/*
 * Binds the item_benefit_line layout: a line number text and a size text under a LinearLayout
 * root. bind passes the lookups straight to the constructor with no presence check, so a missing
 * id leaves its field null instead of failing bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/item_benefit_line.
 */
public final class ItemBenefitLineBinding {
    private final LinearLayout rootView;
    public final TextView benefitLineNumber;
    public final TextView benefitLineSize;

    private ItemBenefitLineBinding(LinearLayout rootView, TextView benefitLineNumber, TextView benefitLineSize) {
        this.rootView = rootView;
        this.benefitLineNumber = benefitLineNumber;
        this.benefitLineSize = benefitLineSize;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBenefitLineBinding bind(View rootView) {
        // Each lookup's type is inferred from the constructor parameter, so a view with one of
        // these ids that is not a TextView throws ClassCastException here.
        return new ItemBenefitLineBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.benefitLineNumber),
                rootView.findViewById(R.id.benefitLineSize));
    }

    public static ItemBenefitLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_benefit_line, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
