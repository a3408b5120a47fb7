/*
 * Binds the extra_purchase layout: a subtitle, a BannerView, a progress bar and a RecyclerView for
 * options. inflate creates the tree and optionally adds it to a parent, then bind looks up the
 * four views and throws if any is missing. This class only holds references, so callers set the
 * adapter, the progress bar's visibility and the banner contents themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ar.com.zalvafen.galnorix.view.customViews.BannerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/extra_purchase.
 */
public final class ExtraPurchaseBinding {
    private final LinearLayout rootView;
    public final TextView subtitleTextView;
    /**
     * BannerView is an app-specific custom view. The lookup needs the view with this id to be of
     * that class, or the assignment throws ClassCastException.
     */
    public final BannerView extraPaymentSelectionBanner;
    public final ProgressBar rechargeOptionsProgressBar;
    /**
     * This class sets no layout manager or adapter on the list; it must be configured before it
     * can show rows.
     */
    public final RecyclerView optionsRecyclerView;

    private ExtraPurchaseBinding(LinearLayout rootView, TextView subtitleTextView, BannerView extraPaymentSelectionBanner, ProgressBar rechargeOptionsProgressBar, RecyclerView optionsRecyclerView) {
        this.rootView = rootView;
        this.subtitleTextView = subtitleTextView;
        this.extraPaymentSelectionBanner = extraPaymentSelectionBanner;
        this.rechargeOptionsProgressBar = rechargeOptionsProgressBar;
        this.optionsRecyclerView = optionsRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtraPurchaseBinding bind(View rootView) {
        TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        BannerView extraPaymentSelectionBanner = rootView.findViewById(R.id.extraPaymentSelectionBanner);
        ProgressBar rechargeOptionsProgressBar = rootView.findViewById(R.id.rechargeOptionsProgressBar);
        RecyclerView optionsRecyclerView = rootView.findViewById(R.id.optionsRecyclerView);
        // All four views are required. A missing one fails bind with a message that names the
        // layout, not the view.
        if (subtitleTextView == null || extraPaymentSelectionBanner == null || rechargeOptionsProgressBar == null || optionsRecyclerView == null) {
            throw new NullPointerException("Missing required view in extra_purchase");
        }
        // The root element must be a LinearLayout for this cast to succeed.
        return new ExtraPurchaseBinding((LinearLayout) rootView, subtitleTextView, extraPaymentSelectionBanner, rechargeOptionsProgressBar, optionsRecyclerView);
    }

    public static ExtraPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extra_purchase, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
