/*
 * Holds the views of the copper_consumptions layout, with the disclaimer and next-step sections
 * wrapped in small nested holders that look up their own children. All lookups happen in the
 * private constructor, which is reached only through inflate; there is no bind method for an
 * existing root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.SingleSelectionBox;

/**
 * ViewBinding for @layout/copper_consumptions.
 */
public final class CopperConsumptionsBinding {
    private final LinearLayout rootView;
    public final SingleSelectionBox agreementsFilter;
    public final View lineNumberFilterSimpleSelection;
    public final Disclaimer consumptionDisclaimer;
    public final NextStep nextStepContainer;

    /**
     * A missing agreementsFilter or lineNumberFilterSimpleSelection just leaves that field null,
     * but a missing consumptionDisclaimer or nextStepContainer passes null to the nested
     * constructor, whose findViewById call then throws NullPointerException.
     */
    private CopperConsumptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.agreementsFilter = rootView.findViewById(R.id.agreementsFilter);
        this.lineNumberFilterSimpleSelection = rootView.findViewById(R.id.lineNumberFilterSimpleSelection);
        this.consumptionDisclaimer = new Disclaimer(rootView.findViewById(R.id.consumptionDisclaimer));
        this.nextStepContainer = new NextStep(rootView.findViewById(R.id.nextStepContainer));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CopperConsumptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.copper_consumptions, parent, false);
        if (attachToParent) parent.addView(root);
        // The layout root must be a LinearLayout for this cast to succeed.
        return new CopperConsumptionsBinding((LinearLayout) root);
    }

    /**
     * Searches only inside the disclaimer subtree, so views with the same ids elsewhere in the
     * layout are not picked up.
     */
    public static final class Disclaimer {
        public final LinearLayout initialStateCard;
        public final TextView disclaimerText;

        Disclaimer(View root) {
            initialStateCard = root.findViewById(R.id.initialStateCard);
            disclaimerText = root.findViewById(R.id.disclaimerText);
        }
    }

    /**
     * Resolves nextStepButton within the nextStepContainer subtree only.
     */
    public static final class NextStep {
        public final Button nextStepButton;

        NextStep(View root) {
            nextStepButton = root.findViewById(R.id.nextStepButton);
        }
    }
}
