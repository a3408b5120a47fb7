/*
 * Binds the dashboard_balance_error layout: a close image, title, info and body texts, a links row
 * with pay and recharge text links, and two buttons. bind passes each findViewById result straight
 * to the constructor with no presence check, so a missing view yields a null field rather than an
 * exception. DashboardBaseBinding also uses this bind for its nested
 * balanceDashboardErrorContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/dashboard_balance_error.
 */
public final class DashboardBalanceErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeImageView;
    public final TextView titleTextView;
    public final TextView infoTextView;
    public final TextView bodyTextView;
    public final LinearLayout linksLayout;
    public final TextView textLinkPay;
    public final TextView textLinkRecharge;
    public final Button firstButton;
    public final Button secondButton;

    private DashboardBalanceErrorBinding(LinearLayout rootView, ImageView closeImageView, TextView titleTextView, TextView infoTextView, TextView bodyTextView, LinearLayout linksLayout, TextView textLinkPay, TextView textLinkRecharge, Button firstButton, Button secondButton) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.infoTextView = infoTextView;
        this.bodyTextView = bodyTextView;
        this.linksLayout = linksLayout;
        this.textLinkPay = textLinkPay;
        this.textLinkRecharge = textLinkRecharge;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The generic return type of findViewById is inferred from each constructor parameter, so a
     * view of the wrong class fails here with ClassCastException, while an absent one is simply
     * null.
     */
    public static DashboardBalanceErrorBinding bind(View rootView) {
        // If rootView is null, the cast passes but the first findViewById throws
        // NullPointerException; this is what happens when DashboardBaseBinding.bind cannot find
        // balanceDashboardErrorContainer.
        return new DashboardBalanceErrorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.closeImageView),
                rootView.findViewById(R.id.titleTextView),
                rootView.findViewById(R.id.infoTextView),
                rootView.findViewById(R.id.bodyTextView),
                rootView.findViewById(R.id.linksLayout),
                rootView.findViewById(R.id.textLinkPay),
                rootView.findViewById(R.id.textLinkRecharge),
                rootView.findViewById(R.id.firstButton),
                rootView.findViewById(R.id.secondButton));
    }

    public static DashboardBalanceErrorBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static DashboardBalanceErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root for bind; attaching requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dashboard_balance_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
