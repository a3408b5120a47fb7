/*
 * Binds the data_request_amount_selection layout into typed references: two ComposeView slots (a
 * progress bar and a limit banner), a contact card with initials, name and number texts, a
 * line-number text, and an amount selector with minus and plus images, a value text, a max-amount
 * text and a continue button. bind resolves all fourteen children under a LinearLayout root and
 * stops at the first missing one, so a caller gets either a fully populated binding or an
 * exception. Both inflate overloads finish in bind, and the public final fields let callers read
 * the views directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_request_amount_selection.
 */
public final class DataRequestAmountSelectionBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot; it is the same view that was passed to bind,
     * cast to LinearLayout.
     */
    private final LinearLayout rootView;
    /**
     * Both ComposeView fields host Jetpack Compose content inside this view hierarchy; bind only
     * locates them, so they show nothing until the caller gives them content with setContent.
     */
    public final ComposeView dataRequestSelectAmountProgressBar;
    public final ComposeView limitRequestBanner;
    public final LinearLayout dataRequestSelectAmountContactCardView;
    public final LinearLayout dataRequestSelectAmountContactConstraint;
    public final TextView dataRequestSelectAmountContactInitials;
    public final TextView dataRequestSelectAmountContactName;
    public final TextView dataRequestSelectAmountContactNumber;
    public final TextView dataRequestSelectAmountLineNumber;
    public final LinearLayout dataRequestSelectAmountSelectionCardView;
    public final TextView dataRequestSelectAmountMaxAmountText;
    /**
     * The minus and plus controls are ImageViews rather than Buttons, and bind sets no listeners
     * on them, so the caller attaches any click handling.
     */
    public final ImageView dataRequestSelectAmountMinusButton;
    public final TextView dataRequestSelectAmountValue;
    public final ImageView dataRequestSelectAmountPlusButton;
    public final Button dataRequestSelectAmountContinueButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private DataRequestAmountSelectionBinding(LinearLayout rootView, ComposeView dataRequestSelectAmountProgressBar, ComposeView limitRequestBanner, LinearLayout dataRequestSelectAmountContactCardView, LinearLayout dataRequestSelectAmountContactConstraint, TextView dataRequestSelectAmountContactInitials, TextView dataRequestSelectAmountContactName, TextView dataRequestSelectAmountContactNumber, TextView dataRequestSelectAmountLineNumber, LinearLayout dataRequestSelectAmountSelectionCardView, TextView dataRequestSelectAmountMaxAmountText, ImageView dataRequestSelectAmountMinusButton, TextView dataRequestSelectAmountValue, ImageView dataRequestSelectAmountPlusButton, Button dataRequestSelectAmountContinueButton) {
        this.rootView = rootView;
        this.dataRequestSelectAmountProgressBar = dataRequestSelectAmountProgressBar;
        this.limitRequestBanner = limitRequestBanner;
        this.dataRequestSelectAmountContactCardView = dataRequestSelectAmountContactCardView;
        this.dataRequestSelectAmountContactConstraint = dataRequestSelectAmountContactConstraint;
        this.dataRequestSelectAmountContactInitials = dataRequestSelectAmountContactInitials;
        this.dataRequestSelectAmountContactName = dataRequestSelectAmountContactName;
        this.dataRequestSelectAmountContactNumber = dataRequestSelectAmountContactNumber;
        this.dataRequestSelectAmountLineNumber = dataRequestSelectAmountLineNumber;
        this.dataRequestSelectAmountSelectionCardView = dataRequestSelectAmountSelectionCardView;
        this.dataRequestSelectAmountMaxAmountText = dataRequestSelectAmountMaxAmountText;
        this.dataRequestSelectAmountMinusButton = dataRequestSelectAmountMinusButton;
        this.dataRequestSelectAmountValue = dataRequestSelectAmountValue;
        this.dataRequestSelectAmountPlusButton = dataRequestSelectAmountPlusButton;
        this.dataRequestSelectAmountContinueButton = dataRequestSelectAmountContinueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks each id up with findViewById, which searches rootView and its descendants, and throws
     * NullPointerException naming the first id it cannot find. The order of the checks decides
     * which id is reported: if both limitRequestBanner and dataRequestSelectAmountValue are
     * missing, the message names limitRequestBanner, because it is checked second and the value
     * text twelfth.
     */
    public static DataRequestAmountSelectionBinding bind(View rootView) {
        // findViewById is generic, so a view of a different class under this id surfaces as a
        // ClassCastException here, before the null check below runs.
        ComposeView dataRequestSelectAmountProgressBar = rootView.findViewById(R.id.dataRequestSelectAmountProgressBar);
        if (dataRequestSelectAmountProgressBar == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountProgressBar");
        ComposeView limitRequestBanner = rootView.findViewById(R.id.limitRequestBanner);
        if (limitRequestBanner == null) throw new NullPointerException("Missing required view with ID: limitRequestBanner");
        LinearLayout dataRequestSelectAmountContactCardView = rootView.findViewById(R.id.dataRequestSelectAmountContactCardView);
        if (dataRequestSelectAmountContactCardView == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContactCardView");
        LinearLayout dataRequestSelectAmountContactConstraint = rootView.findViewById(R.id.dataRequestSelectAmountContactConstraint);
        if (dataRequestSelectAmountContactConstraint == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContactConstraint");
        TextView dataRequestSelectAmountContactInitials = rootView.findViewById(R.id.dataRequestSelectAmountContactInitials);
        if (dataRequestSelectAmountContactInitials == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContactInitials");
        TextView dataRequestSelectAmountContactName = rootView.findViewById(R.id.dataRequestSelectAmountContactName);
        if (dataRequestSelectAmountContactName == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContactName");
        TextView dataRequestSelectAmountContactNumber = rootView.findViewById(R.id.dataRequestSelectAmountContactNumber);
        if (dataRequestSelectAmountContactNumber == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContactNumber");
        TextView dataRequestSelectAmountLineNumber = rootView.findViewById(R.id.dataRequestSelectAmountLineNumber);
        if (dataRequestSelectAmountLineNumber == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountLineNumber");
        LinearLayout dataRequestSelectAmountSelectionCardView = rootView.findViewById(R.id.dataRequestSelectAmountSelectionCardView);
        if (dataRequestSelectAmountSelectionCardView == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountSelectionCardView");
        TextView dataRequestSelectAmountMaxAmountText = rootView.findViewById(R.id.dataRequestSelectAmountMaxAmountText);
        if (dataRequestSelectAmountMaxAmountText == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountMaxAmountText");
        ImageView dataRequestSelectAmountMinusButton = rootView.findViewById(R.id.dataRequestSelectAmountMinusButton);
        if (dataRequestSelectAmountMinusButton == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountMinusButton");
        TextView dataRequestSelectAmountValue = rootView.findViewById(R.id.dataRequestSelectAmountValue);
        if (dataRequestSelectAmountValue == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountValue");
        ImageView dataRequestSelectAmountPlusButton = rootView.findViewById(R.id.dataRequestSelectAmountPlusButton);
        if (dataRequestSelectAmountPlusButton == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountPlusButton");
        // The continue button is checked last, so it is reported only when all thirteen earlier
        // ids resolved.
        Button dataRequestSelectAmountContinueButton = rootView.findViewById(R.id.dataRequestSelectAmountContinueButton);
        if (dataRequestSelectAmountContinueButton == null) throw new NullPointerException("Missing required view with ID: dataRequestSelectAmountContinueButton");
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException, and only after every child check has passed.
        return new DataRequestAmountSelectionBinding((LinearLayout) rootView, dataRequestSelectAmountProgressBar, limitRequestBanner, dataRequestSelectAmountContactCardView, dataRequestSelectAmountContactConstraint, dataRequestSelectAmountContactInitials, dataRequestSelectAmountContactName, dataRequestSelectAmountContactNumber, dataRequestSelectAmountLineNumber, dataRequestSelectAmountSelectionCardView, dataRequestSelectAmountMaxAmountText, dataRequestSelectAmountMinusButton, dataRequestSelectAmountValue, dataRequestSelectAmountPlusButton, dataRequestSelectAmountContinueButton);
    }

    /**
     * Passing parent while attachToRoot is false lets the inflater build the root's layout params
     * from parent without adding the view; the explicit addView then attaches it. parent must be
     * non-null when attachToParent is true, or addView throws NullPointerException.
     */
    public static DataRequestAmountSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_request_amount_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Unlike the three-argument form, no parent is given, so the layout_ attributes on the root
     * element are not turned into LayoutParams, and the returned root is not attached to anything.
     */
    public static DataRequestAmountSelectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_request_amount_selection, null, false));
    }
}
