/*
 * Holds the views of a LinearLayout-rooted card picker: a ComposeView for info, a payment
 * container with its list and add-card button, an error container with its own add-card button,
 * and a continue button. inflate builds the tree and passes its root to bind, which resolves all
 * seven children by id and keeps them in final public fields. Both containers exist in every bound
 * tree.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_autopay_select_card_fragment.
 */
public final class LayoutAutopaySelectCardFragmentBinding {
    private final LinearLayout rootView;
    public final ComposeView autopayInfoComposeView;
    public final LinearLayout autopayPaymentContainer;
    /**
     * Only the RecyclerView is bound; its adapter and layout manager are set by the caller before
     * any card shows.
     */
    public final RecyclerView autopayPaymentList;
    public final Button autopayAddCardButton;
    public final LinearLayout autopayPaymentErrorContainer;
    /**
     * A second add-card button inside the error container, separate from autopayAddCardButton, so
     * each can get its own handler.
     */
    public final Button autopayErrorAddCardButton;
    public final Button autopayContinueButton;

    private LayoutAutopaySelectCardFragmentBinding(LinearLayout rootView, ComposeView autopayInfoComposeView,
            LinearLayout autopayPaymentContainer, RecyclerView autopayPaymentList, Button autopayAddCardButton,
            LinearLayout autopayPaymentErrorContainer, Button autopayErrorAddCardButton, Button autopayContinueButton) {
        this.rootView = rootView;
        this.autopayInfoComposeView = autopayInfoComposeView;
        this.autopayPaymentContainer = autopayPaymentContainer;
        this.autopayPaymentList = autopayPaymentList;
        this.autopayAddCardButton = autopayAddCardButton;
        this.autopayPaymentErrorContainer = autopayPaymentErrorContainer;
        this.autopayErrorAddCardButton = autopayErrorAddCardButton;
        this.autopayContinueButton = autopayContinueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutAutopaySelectCardFragmentBinding bind(View rootView) {
        ComposeView autopayInfoComposeView = rootView.findViewById(R.id.autopayInfoComposeView);
        LinearLayout autopayPaymentContainer = rootView.findViewById(R.id.autopayPaymentContainer);
        RecyclerView autopayPaymentList = rootView.findViewById(R.id.autopayPaymentList);
        Button autopayAddCardButton = rootView.findViewById(R.id.autopayAddCardButton);
        LinearLayout autopayPaymentErrorContainer = rootView.findViewById(R.id.autopayPaymentErrorContainer);
        Button autopayErrorAddCardButton = rootView.findViewById(R.id.autopayErrorAddCardButton);
        Button autopayContinueButton = rootView.findViewById(R.id.autopayContinueButton);
        // All seven are required, including both containers and both add-card buttons, so removing
        // any of them from the layout makes bind throw NullPointerException.
        if (autopayInfoComposeView == null || autopayPaymentContainer == null || autopayPaymentList == null
                || autopayAddCardButton == null || autopayPaymentErrorContainer == null
                || autopayErrorAddCardButton == null || autopayContinueButton == null) {
            throw new NullPointerException("Missing required view in layout_autopay_select_card_fragment");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new LayoutAutopaySelectCardFragmentBinding((LinearLayout) rootView, autopayInfoComposeView,
                autopayPaymentContainer, autopayPaymentList, autopayAddCardButton, autopayPaymentErrorContainer,
                autopayErrorAddCardButton, autopayContinueButton);
    }

    public static LayoutAutopaySelectCardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root for bind; the view is added to parent only
        // when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_autopay_select_card_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
