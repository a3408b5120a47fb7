/*
 * Binds the benefits layout's twelve views. Two of them are error cards, each wrapped in its own
 * ViewBenefitsErrorCardBinding. bind looks up the ids in a fixed order and stores them in an
 * array. The private constructor reads that array by position, so the id list and the
 * constructor's indexes must stay in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_benefits.
 */
public final class ActivityBenefitsBinding {
    private final LinearLayout rootView;
    public final ProgressBar benefitsProgressBar;
    public final LinearLayout infoBanner;
    public final ImageView infoBannerImageView;
    public final TextView infoBannerTextView;
    public final TextView titleBenefitsTextView;
    public final ViewBenefitsErrorCardBinding errorBenefitsCard;
    public final LinearLayout benefitsGroup;
    public final RecyclerView benefitsRecyclerView;
    public final TextView titleGenericBenefitsTextView;
    public final ViewBenefitsErrorCardBinding errorGenericBenefitsCard;
    public final LinearLayout genericBenefitsGroup;
    public final RecyclerView genericBenefitsRecyclerView;

    /**
     * v follows the order of the ids array in bind. For example, index 5 is errorBenefitsCard and
     * index 9 is errorGenericBenefitsCard.
     */
    private ActivityBenefitsBinding(LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        this.benefitsProgressBar = (ProgressBar) v[0];
        this.infoBanner = (LinearLayout) v[1];
        this.infoBannerImageView = (ImageView) v[2];
        this.infoBannerTextView = (TextView) v[3];
        this.titleBenefitsTextView = (TextView) v[4];
        // The card's view is passed to the nested binding's bind, which does its own lookups
        // inside that card.
        this.errorBenefitsCard = ViewBenefitsErrorCardBinding.bind(v[5]);
        this.benefitsGroup = (LinearLayout) v[6];
        this.benefitsRecyclerView = (RecyclerView) v[7];
        this.titleGenericBenefitsTextView = (TextView) v[8];
        this.errorGenericBenefitsCard = ViewBenefitsErrorCardBinding.bind(v[9]);
        this.genericBenefitsGroup = (LinearLayout) v[10];
        this.genericBenefitsRecyclerView = (RecyclerView) v[11];
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBenefitsBinding bind(View rootView) {
        // Twelve ids, matching the constructor's reads of v[0] through v[11].
        int[] ids = {R.id.benefitsProgressBar, R.id.infoBanner, R.id.infoBannerImageView, R.id.infoBannerTextView,
                R.id.titleBenefitsTextView, R.id.errorBenefitsCard, R.id.benefitsGroup, R.id.benefitsRecyclerView,
                R.id.titleGenericBenefitsTextView, R.id.errorGenericBenefitsCard, R.id.genericBenefitsGroup,
                R.id.genericBenefitsRecyclerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // The first missing id stops the loop with a NullPointerException. The message names
            // the layout but not the missing view.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view in activity_benefits");
            }
        }
        // The cast expects the root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new ActivityBenefitsBinding((LinearLayout) rootView, views);
    }

    public static ActivityBenefitsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself; it is added to the parent by
        // hand only when requested.
        View root = inflater.inflate(R.layout.activity_benefits, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
