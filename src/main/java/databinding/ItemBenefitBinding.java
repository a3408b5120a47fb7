/*
 * Binds the item_benefit layout: a title, a description and an action button. bind looks up all
 * three and throws if any is missing, and inflate builds the tree and passes the root to bind. The
 * name suggests use as a list row; inflate accepts the list's parent with attachToParent false, so
 * the inflater sizes the root from the parent's layout params without adding it.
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
 * ViewBinding for @layout/item_benefit.
 */
public final class ItemBenefitBinding {
    private final LinearLayout rootView;
    public final TextView benefitTitleText;
    public final TextView benefitDescriptionText;
    /**
     * This class sets no click listener on the button; the action is wired up outside this class.
     */
    public final Button benefitActionButton;

    private ItemBenefitBinding(LinearLayout rootView, TextView benefitTitleText, TextView benefitDescriptionText, Button benefitActionButton) {
        this.rootView = rootView;
        this.benefitTitleText = benefitTitleText;
        this.benefitDescriptionText = benefitDescriptionText;
        this.benefitActionButton = benefitActionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBenefitBinding bind(View rootView) {
        TextView benefitTitleText = rootView.findViewById(R.id.benefitTitleText);
        TextView benefitDescriptionText = rootView.findViewById(R.id.benefitDescriptionText);
        Button benefitActionButton = rootView.findViewById(R.id.benefitActionButton);
        // All three views are required. The message names the layout, so a failure means checking
        // the three ids.
        if (benefitTitleText == null || benefitDescriptionText == null || benefitActionButton == null) {
            throw new NullPointerException("Missing required view in item_benefit");
        }
        // The cast requires a LinearLayout root.
        return new ItemBenefitBinding((LinearLayout) rootView, benefitTitleText, benefitDescriptionText, benefitActionButton);
    }

    public static ItemBenefitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_benefit, parent, false);
        // When attachToParent is true, parent must be non-null; RecyclerView rows must not be
        // attached here, since the list adds them itself.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
