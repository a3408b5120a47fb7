/*
 * Binds the roaming variant of the extras purchase screen: a title, a container group, a detail
 * container, a terms text and a buy button under a LinearLayout root. bind looks up all five
 * children first and throws if any is missing, so a constructed binding always holds non-null
 * views; inflate builds the tree and delegates to bind.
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
 * ViewBinding for @layout/activity_extras_purchase_roaming.
 */
public final class ActivityExtrasPurchaseRoamingBinding {
    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final LinearLayout containerGroup;
    public final LinearLayout detailContainer;
    public final TextView termsTextView;
    public final Button buyButton;

    private ActivityExtrasPurchaseRoamingBinding(LinearLayout rootView, TextView titleTextView, LinearLayout containerGroup, LinearLayout detailContainer, TextView termsTextView, Button buyButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.containerGroup = containerGroup;
        this.detailContainer = detailContainer;
        this.termsTextView = termsTextView;
        this.buyButton = buyButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtrasPurchaseRoamingBinding bind(View rootView) {
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        LinearLayout containerGroup = rootView.findViewById(R.id.containerGroup);
        LinearLayout detailContainer = rootView.findViewById(R.id.detailContainer);
        TextView termsTextView = rootView.findViewById(R.id.termsTextView);
        Button buyButton = rootView.findViewById(R.id.buyButton);
        // A single combined check: it reports only the layout name, not which view was missing.
        if (titleTextView == null || containerGroup == null || detailContainer == null || termsTextView == null || buyButton == null) {
            throw new NullPointerException("Missing required view in activity_extras_purchase_roaming");
        }
        // The root cast runs last, so a root of the wrong class throws ClassCastException only
        // once all children were found.
        return new ActivityExtrasPurchaseRoamingBinding((LinearLayout) rootView, titleTextView, containerGroup, detailContainer, termsTextView, buyButton);
    }

    public static ActivityExtrasPurchaseRoamingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_extras_purchase_roaming, parent, false);
        // The view joins the parent before bind checks it, so a failing bind leaves the inflated
        // view attached.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
