/*
 * Binds the extras detail screen: a Compose loader and banner, a content container, an offers
 * RecyclerView, and five included groups, each wrapped in its own nested holder. The private
 * constructor does every lookup itself, bind only casts the root, and each nested holder then
 * searches inside its own group, so IDs inside a group resolve within that group only. Nothing is
 * null-checked: a missing direct view leaves its field null, while a missing group makes the
 * holder's constructor throw when it calls findViewById on a null root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_extra_detail; its groups (filter bar, empty and no-result cards,
 * discount and card containers) bind as the included layouts they stand for.
 */
public final class ActivityExtraDetailBinding {
    private final LinearLayout rootView;
    public final ComposeView extrasDetailLoader;
    public final LinearLayout extrasDetailContainer;
    public final ComposeView informativeBannerView;
    public final DiscountLayout discountLayout;
    public final CardLayout cardLayout;
    public final FilterLayout filterLayout;
    public final EmptyStateLayout emptyStateLayout;
    public final NoResultsLayout noResultsLayout;
    public final RecyclerView offersRecyclerView;

    private ActivityExtraDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.extrasDetailLoader = rootView.findViewById(R.id.extrasDetailLoader);
        this.extrasDetailContainer = rootView.findViewById(R.id.extrasDetailContainer);
        this.informativeBannerView = rootView.findViewById(R.id.informativeBannerView);
        // The group lookup's type is inferred from the holder constructor's LinearLayout
        // parameter, so a group whose root is another class throws ClassCastException here.
        this.discountLayout = new DiscountLayout(rootView.findViewById(R.id.discountLayout));
        this.cardLayout = new CardLayout(rootView.findViewById(R.id.cardLayout));
        this.filterLayout = new FilterLayout(rootView.findViewById(R.id.filterLayout));
        this.emptyStateLayout = new EmptyStateLayout(rootView.findViewById(R.id.emptyStateLayout));
        this.noResultsLayout = new NoResultsLayout(rootView.findViewById(R.id.noResultsLayout));
        // Looked up after the groups, so a missing group throws before this field is set.
        this.offersRecyclerView = rootView.findViewById(R.id.offersRecyclerView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtraDetailBinding bind(View rootView) {
        // The cast is the only check bind makes; a root of another class throws ClassCastException
        // before any lookup.
        return new ActivityExtraDetailBinding((LinearLayout) rootView);
    }

    public static ActivityExtraDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_extra_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** The best deal's discount notice. */
    public static final class DiscountLayout {
        public final LinearLayout root;
        public final TextView discountCart;

        DiscountLayout(LinearLayout root) {
            this.root = root;
            // Searches only under this group's root, so a discountCart ID elsewhere in the screen
            // is not picked up.
            this.discountCart = root.findViewById(R.id.discountCart);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The passes' card. */
    public static final class CardLayout {
        public final LinearLayout root;
        public final LinearLayout cardContainer;

        CardLayout(LinearLayout root) {
            this.root = root;
            this.cardContainer = root.findViewById(R.id.cardContainer);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The sort and filter bar with the active filters' pills. */
    public static final class FilterLayout {
        public final LinearLayout root;
        public final LinearLayout filterContainer;
        public final TextView filterAllPacksTextView;
        public final Button sortButton;
        public final Button filterButton;
        public final RecyclerView filterRecyclerView;

        FilterLayout(LinearLayout root) {
            this.root = root;
            // All five lookups search this bar only; none is checked, so any absent child leaves
            // its field null.
            this.filterContainer = root.findViewById(R.id.filterContainer);
            this.filterAllPacksTextView = root.findViewById(R.id.filterAllPacksTextView);
            this.sortButton = root.findViewById(R.id.sortButton);
            this.filterButton = root.findViewById(R.id.filterButton);
            this.filterRecyclerView = root.findViewById(R.id.filterRecyclerView);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The card shown when the type has no offers. */
    public static final class EmptyStateLayout {
        public final LinearLayout root;
        public final TextView emptyStateCard;

        EmptyStateLayout(LinearLayout root) {
            this.root = root;
            // emptyStateCard is typed TextView here, so the view with that ID in this group must
            // be a TextView or the assignment throws ClassCastException.
            this.emptyStateCard = root.findViewById(R.id.emptyStateCard);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The card shown when the filters leave no offer. */
    public static final class NoResultsLayout {
        public final LinearLayout root;
        public final Button clearFiltersButton;

        NoResultsLayout(LinearLayout root) {
            this.root = root;
            // Like the other holders, this takes the group root found by the outer constructor and
            // throws NullPointerException if that lookup returned null.
            this.clearFiltersButton = root.findViewById(R.id.clearFiltersButton);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }
}
