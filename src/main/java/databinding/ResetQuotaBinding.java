/*
 * Binds the reset_quota layout: its root LinearLayout, exposed twice as rootView and container,
 * plus text views, a RecyclerView and two buttons. bind passes every lookup result straight to the
 * constructor without a null check. Code using this binding therefore has to allow for a field
 * being null when its id is not in the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/reset_quota.
 */
public final class ResetQuotaBinding {
    private final LinearLayout rootView;
    /**
     * Never looked up; the constructor assigns the root to it, so container and getRoot return the
     * same object.
     */
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView resetQuotaConvergentCustomerPill;
    public final RecyclerView quotaRecycler;
    public final TextView bannerText;
    public final Button continueButton;
    public final Button extraPacksButton;

    private ResetQuotaBinding(LinearLayout rootView, TextView titleText, TextView subtitleText,
            TextView resetQuotaConvergentCustomerPill, RecyclerView quotaRecycler, TextView bannerText,
            Button continueButton, Button extraPacksButton) {
        this.rootView = rootView;
        this.container = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resetQuotaConvergentCustomerPill = resetQuotaConvergentCustomerPill;
        this.quotaRecycler = quotaRecycler;
        this.bannerText = bannerText;
        this.continueButton = continueButton;
        this.extraPacksButton = extraPacksButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups are matched to constructor parameters by position, and each result is cast to that
     * parameter's type. Swapping two lines of the same type still compiles but wires the wrong
     * views. A found view of an unexpected type throws ClassCastException.
     */
    public static ResetQuotaBinding bind(View rootView) {
        return new ResetQuotaBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.resetQuotaConvergentCustomerPill),
                rootView.findViewById(R.id.quotaRecycler),
                rootView.findViewById(R.id.bannerText),
                rootView.findViewById(R.id.continueButton),
                rootView.findViewById(R.id.extraPacksButton));
    }

    public static ResetQuotaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reset_quota, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
