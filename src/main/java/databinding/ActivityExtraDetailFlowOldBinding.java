/*
 * Binds the older extras detail screen: a progress loader, a content container, a custom
 * FilterBoxes view, an offers RecyclerView, and two included groups wrapped in nested holders. The
 * private constructor performs every lookup, bind only casts the root, and each holder searches
 * inside its own group. No view is null-checked, so a missing direct view leaves a null field, and
 * a missing group makes its holder throw.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.extras.extrasFlowOld.FilterBoxes;

/**
 * ViewBinding for @layout/activity_extra_detail_flow_old; the discount and empty-state groups bind
 * as the included layouts they stand for.
 */
public final class ActivityExtraDetailFlowOldBinding {
    private final LinearLayout rootView;
    public final ProgressBar extrasDetailLoader;
    public final LinearLayout extrasDetailContainer;
    public final FilterBoxes filterBoxes;
    public final DiscountContainer discountContainer;
    public final EmptyStateContainer emptyStateContainer;
    public final RecyclerView extraFlowAllOffers;

    private ActivityExtraDetailFlowOldBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.extrasDetailLoader = rootView.findViewById(R.id.extrasDetailLoader);
        this.extrasDetailContainer = rootView.findViewById(R.id.extrasDetailContainer);
        // Typed as the app's FilterBoxes class, so the view with this ID must be that class or the
        // assignment throws ClassCastException.
        this.filterBoxes = rootView.findViewById(R.id.filterBoxes);
        // Holders are built in field order; if the discount group is missing, construction stops
        // here and the empty-state group is never looked up.
        this.discountContainer = new DiscountContainer(rootView.findViewById(R.id.discountContainer));
        this.emptyStateContainer = new EmptyStateContainer(rootView.findViewById(R.id.emptyStateContainer));
        this.extraFlowAllOffers = rootView.findViewById(R.id.extraFlowAllOffers);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityExtraDetailFlowOldBinding bind(View rootView) {
        return new ActivityExtraDetailFlowOldBinding((LinearLayout) rootView);
    }

    public static ActivityExtraDetailFlowOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_extra_detail_flow_old, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** The best deal's discount notice. */
    public static final class DiscountContainer {
        public final LinearLayout root;
        public final TextView discountCart;

        DiscountContainer(LinearLayout root) {
            this.root = root;
            // discountCart and emptyStateCard are searched within their own groups, so the same
            // IDs used in the other extras detail binding's groups do not clash.
            this.discountCart = root.findViewById(R.id.discountCart);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The card shown when the type has no offers. */
    public static final class EmptyStateContainer {
        public final LinearLayout root;
        public final TextView emptyStateCard;

        EmptyStateContainer(LinearLayout root) {
            this.root = root;
            this.emptyStateCard = root.findViewById(R.id.emptyStateCard);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }
}
