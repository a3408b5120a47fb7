/*
 * Binds the extras purchase screen: a title, two container layouts, a terms text and the purchase
 * button under one LinearLayout root. inflate produces a root, bind resolves all five children,
 * and only a layout holding every one yields a binding, so the public fields are never null.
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
 * ViewBinding for @layout/activity_extras_purchase.
 */
public final class ActivityExtrasPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final LinearLayout containerGroup;
    public final LinearLayout purchaseContainer;
    public final TextView termsTextView;
    public final Button purchaseButton;

    private ActivityExtrasPurchaseBinding(LinearLayout rootView, TextView titleTextView, LinearLayout containerGroup, LinearLayout purchaseContainer, TextView termsTextView, Button purchaseButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.containerGroup = containerGroup;
        this.purchaseContainer = purchaseContainer;
        this.termsTextView = termsTextView;
        this.purchaseButton = purchaseButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtrasPurchaseBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        LinearLayout containerGroup = rootView.findViewById(R.id.containerGroup);
        LinearLayout purchaseContainer = rootView.findViewById(R.id.purchaseContainer);
        TextView termsTextView = rootView.findViewById(R.id.termsTextView);
        Button purchaseButton = rootView.findViewById(R.id.purchaseButton);
        // All lookups finish before this single check; any absent view fails the whole bind, and
        // the message names the layout, not which ID was missing.
        if (titleTextView == null || containerGroup == null || purchaseContainer == null || termsTextView == null || purchaseButton == null) {
            throw new NullPointerException("Missing required view in activity_extras_purchase");
        }
        // Reached only after every lookup succeeded; the root cast then throws ClassCastException
        // if the layout's top view is not a LinearLayout.
        return new ActivityExtrasPurchaseBinding((LinearLayout) rootView, titleTextView, containerGroup, purchaseContainer, termsTextView, purchaseButton);
    }

    public static ActivityExtrasPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; with attachToParent true
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_extras_purchase, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
