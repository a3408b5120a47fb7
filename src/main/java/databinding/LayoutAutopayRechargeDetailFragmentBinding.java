/*
 * Binds the layout_autopay_recharge_detail_fragment layout: eight TextViews, a RecyclerView for
 * icons, and confirm and cancel buttons. bind looks up all eleven views, throws if any is missing,
 * and passes them to the private constructor in a fixed order. inflate builds the tree from the
 * layout, optionally adds it to a parent, and hands the root to bind. No text, adapter or listener
 * is set here; callers fill each view through the public fields.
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
 * ViewBinding for @layout/layout_autopay_recharge_detail_fragment.
 */
public final class LayoutAutopayRechargeDetailFragmentBinding {
    private final LinearLayout rootView;
    public final TextView amountTextView;
    public final TextView extraInfoTextView;
    public final TextView benefitIncludedTextView;
    /**
     * The only non-text, non-button view. This class gives it no adapter or layout manager, so it
     * shows nothing until a caller configures it.
     */
    public final RecyclerView iconsRecyclerView;
    public final TextView includeRightTextView;
    public final TextView selectedLineTextView;
    public final TextView summaryAmountTextView;
    public final TextView scheduledDayTextView;
    public final TextView detailTextView;
    public final Button confirmButton;
    public final Button cancelButton;

    /**
     * Arguments are positional, and eight of them share the TextView type, so swapping two
     * compiles but wires the wrong view to a field. Adding a view means changing the fields, this
     * signature, the lookups and the call in bind together, in the same order.
     */
    private LayoutAutopayRechargeDetailFragmentBinding(LinearLayout rootView, TextView amountTextView, TextView extraInfoTextView, TextView benefitIncludedTextView, RecyclerView iconsRecyclerView, TextView includeRightTextView, TextView selectedLineTextView, TextView summaryAmountTextView, TextView scheduledDayTextView, TextView detailTextView, Button confirmButton, Button cancelButton) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.extraInfoTextView = extraInfoTextView;
        this.benefitIncludedTextView = benefitIncludedTextView;
        this.iconsRecyclerView = iconsRecyclerView;
        this.includeRightTextView = includeRightTextView;
        this.selectedLineTextView = selectedLineTextView;
        this.summaryAmountTextView = summaryAmountTextView;
        this.scheduledDayTextView = scheduledDayTextView;
        this.detailTextView = detailTextView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutAutopayRechargeDetailFragmentBinding bind(View rootView) {
        TextView amountTextView = rootView.findViewById(R.id.amountTextView);
        TextView extraInfoTextView = rootView.findViewById(R.id.extraInfoTextView);
        TextView benefitIncludedTextView = rootView.findViewById(R.id.benefitIncludedTextView);
        RecyclerView iconsRecyclerView = rootView.findViewById(R.id.iconsRecyclerView);
        TextView includeRightTextView = rootView.findViewById(R.id.includeRightTextView);
        TextView selectedLineTextView = rootView.findViewById(R.id.selectedLineTextView);
        TextView summaryAmountTextView = rootView.findViewById(R.id.summaryAmountTextView);
        TextView scheduledDayTextView = rootView.findViewById(R.id.scheduledDayTextView);
        TextView detailTextView = rootView.findViewById(R.id.detailTextView);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        // One check covers all eleven lookups. Any single absent view fails the bind with a
        // message that names only the layout, so each id has to be checked against the layout.
        if (amountTextView == null || extraInfoTextView == null || benefitIncludedTextView == null || iconsRecyclerView == null || includeRightTextView == null || selectedLineTextView == null || summaryAmountTextView == null || scheduledDayTextView == null || detailTextView == null || confirmButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in layout_autopay_recharge_detail_fragment");
        }
        // The argument order must match the constructor's parameters exactly, and the cast
        // requires a LinearLayout root.
        return new LayoutAutopayRechargeDetailFragmentBinding((LinearLayout) rootView, amountTextView, extraInfoTextView, benefitIncludedTextView, iconsRecyclerView, includeRightTextView, selectedLineTextView, summaryAmountTextView, scheduledDayTextView, detailTextView, confirmButton, cancelButton);
    }

    public static LayoutAutopayRechargeDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_autopay_recharge_detail_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
