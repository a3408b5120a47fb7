/*
 * Binds the benefit line selection layout. Its LinearLayout root holds a ComposeView progress bar,
 * a LinearLayout group, a title, a message, a RecyclerView list and a terms button. inflate
 * creates the layout unattached, optionally adds it to the parent, then calls bind.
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
 * ViewBinding for @layout/activity_benefit_line_selection.
 */
public final class ActivityBenefitLineSelectionBinding {
    private final LinearLayout rootView;
    public final ComposeView benefitLinesProgressBar;
    public final LinearLayout benefitLineGroup;
    public final TextView benefitLinesTitle;
    public final TextView benefitLinesMessage;
    public final RecyclerView benefitLineSelectionList;
    public final Button benefitLinesTermsButton;

    private ActivityBenefitLineSelectionBinding(LinearLayout rootView, ComposeView benefitLinesProgressBar, LinearLayout benefitLineGroup, TextView benefitLinesTitle, TextView benefitLinesMessage, RecyclerView benefitLineSelectionList, Button benefitLinesTermsButton) {
        this.rootView = rootView;
        this.benefitLinesProgressBar = benefitLinesProgressBar;
        this.benefitLineGroup = benefitLineGroup;
        this.benefitLinesTitle = benefitLinesTitle;
        this.benefitLinesMessage = benefitLinesMessage;
        this.benefitLineSelectionList = benefitLineSelectionList;
        this.benefitLinesTermsButton = benefitLinesTermsButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * None of the six lookups is checked. A missing id leaves that field null instead of failing
     * at bind, so callers meet it only on first use.
     */
    public static ActivityBenefitLineSelectionBinding bind(View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException. Each found view
        // is cast to its parameter's type, so a view of another class at an id also throws here.
        return new ActivityBenefitLineSelectionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.benefitLinesProgressBar),
                rootView.findViewById(R.id.benefitLineGroup),
                rootView.findViewById(R.id.benefitLinesTitle),
                rootView.findViewById(R.id.benefitLinesMessage),
                rootView.findViewById(R.id.benefitLineSelectionList),
                rootView.findViewById(R.id.benefitLinesTermsButton));
    }

    public static ActivityBenefitLineSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, so bind looks up the views
        // from that root. A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.activity_benefit_line_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
