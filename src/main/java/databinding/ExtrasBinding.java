/*
 * Binds the extras layout: a loader, an included card for the best offer and an included container
 * holding the list of extra types. The constructor does every lookup itself and wraps each
 * included root in a small nested binding (RtdOffer, Container), which in turn looks up its own
 * children. No view is checked for presence, so a missing plain view leaves its field null, while
 * a missing include makes the nested constructor throw NullPointerException when it calls
 * findViewById on null.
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

/**
 * ViewBinding for @layout/extras; the best deal's card and the types' list bind as the included
 * layouts they stand for.
 */
public final class ExtrasBinding {
    private final LinearLayout rootView;
    /**
     * Null if the layout has no extrasLoader; nothing here checks it.
     */
    public final ProgressBar extrasLoader;
    public final RtdOffer extrasRtdOffer;
    public final Container extrasContainer;

    private ExtrasBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.extrasLoader = rootView.findViewById(R.id.extrasLoader);
        // The id of an include resolves to the included layout's root, which must be a
        // LinearLayout, or this call throws ClassCastException. The nested binding then searches
        // only inside that root.
        this.extrasRtdOffer = new RtdOffer(rootView.findViewById(R.id.extrasRtdOffer));
        this.extrasContainer = new Container(rootView.findViewById(R.id.extrasContainer));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtrasBinding bind(View rootView) {
        // The cast requires a LinearLayout root, and all lookups happen inside the constructor it
        // calls.
        return new ExtrasBinding((LinearLayout) rootView);
    }

    public static ExtrasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extras, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** The best deal's card. */
    public static final class RtdOffer {
        public final LinearLayout root;
        public final LinearLayout extrasRtdOfferContainer;
        public final TextView extrasRtdOfferTitle;
        public final TextView extrasRtdOfferPrice;
        public final TextView extrasRtdOfferDuration;

        RtdOffer(LinearLayout root) {
            this.root = root;
            // Each lookup is typed by the field it is assigned to. For example, a view with this
            // id that is not a LinearLayout throws ClassCastException.
            this.extrasRtdOfferContainer = root.findViewById(R.id.extrasRtdOfferContainer);
            this.extrasRtdOfferTitle = root.findViewById(R.id.extrasRtdOfferTitle);
            this.extrasRtdOfferPrice = root.findViewById(R.id.extrasRtdOfferPrice);
            this.extrasRtdOfferDuration = root.findViewById(R.id.extrasRtdOfferDuration);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /** The types of extra. */
    public static final class Container {
        public final LinearLayout root;
        public final LinearLayout browseExtra;
        public final RecyclerView extrasList;

        Container(LinearLayout root) {
            this.root = root;
            this.browseExtra = root.findViewById(R.id.browseExtra);
            // Null if the container has no extrasList; the list's adapter and layout manager are
            // not set here.
            this.extrasList = root.findViewById(R.id.extrasList);
        }

        public LinearLayout getRoot() {
            return root;
        }
    }
}
