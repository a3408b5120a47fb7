/*
 * Binds the data_sharing_amount_selection layout: two ComposeView slots (a progress bar and a
 * limit banner), a contact card with initials, name and line-number texts, an amount selector with
 * subtract and add images, amount texts and a steps text, and a confirm button. bind finds all
 * fifteen children beneath a LinearLayout root in a fixed order and throws on the first one that
 * is absent, so every binding it returns is complete. Both inflate overloads end in bind, and
 * callers work with the public final fields directly.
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
 * ViewBinding for @layout/data_sharing_amount_selection.
 */
public final class DataSharingAmountSelectionBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    /**
     * Both ComposeView fields only host Compose content, and bind sets none, so they stay blank
     * until the caller calls setContent on them.
     */
    public final ComposeView dataSharingSelectAmountProgressBar;
    public final ComposeView limitShareBanner;
    public final LinearLayout dataSharingSelectAmountContactCardView;
    public final LinearLayout dataSharingSelectAmountContactConstraint;
    public final TextView initials;
    public final TextView contactName;
    public final TextView contactLineNumber;
    public final TextView lineNumber;
    public final LinearLayout dataSharingSelectAmountSelectionCardView;
    /**
     * mOSAmount and mOSAmountTextView are two separate TextViews with separate ids; binding one
     * never touches the other.
     */
    public final TextView mOSAmount;
    public final TextView stepsToTransfer;
    /**
     * Subtract and add are ImageViews with no listeners set by bind; the caller wires up their
     * clicks.
     */
    public final ImageView subtractDataAmountImageView;
    public final TextView mOSAmountTextView;
    public final ImageView addDataAmountImageView;
    public final Button confirm;

    /**
     * Private, so the only way to get an instance is bind, after every argument has passed its
     * null check.
     */
    private DataSharingAmountSelectionBinding(LinearLayout rootView, ComposeView dataSharingSelectAmountProgressBar, ComposeView limitShareBanner, LinearLayout dataSharingSelectAmountContactCardView, LinearLayout dataSharingSelectAmountContactConstraint, TextView initials, TextView contactName, TextView contactLineNumber, TextView lineNumber, LinearLayout dataSharingSelectAmountSelectionCardView, TextView mOSAmount, TextView stepsToTransfer, ImageView subtractDataAmountImageView, TextView mOSAmountTextView, ImageView addDataAmountImageView, Button confirm) {
        this.rootView = rootView;
        this.dataSharingSelectAmountProgressBar = dataSharingSelectAmountProgressBar;
        this.limitShareBanner = limitShareBanner;
        this.dataSharingSelectAmountContactCardView = dataSharingSelectAmountContactCardView;
        this.dataSharingSelectAmountContactConstraint = dataSharingSelectAmountContactConstraint;
        this.initials = initials;
        this.contactName = contactName;
        this.contactLineNumber = contactLineNumber;
        this.lineNumber = lineNumber;
        this.dataSharingSelectAmountSelectionCardView = dataSharingSelectAmountSelectionCardView;
        this.mOSAmount = mOSAmount;
        this.stepsToTransfer = stepsToTransfer;
        this.subtractDataAmountImageView = subtractDataAmountImageView;
        this.mOSAmountTextView = mOSAmountTextView;
        this.addDataAmountImageView = addDataAmountImageView;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches rootView and its subtree. Because the lookup is generic, a wrong
     * view class throws ClassCastException at the assignment, while a missing id throws
     * NullPointerException naming that id. Checks run top to bottom, so with both initials and
     * confirm absent, the message names initials, the fifth lookup, and never reaches confirm, the
     * fifteenth.
     */
    public static DataSharingAmountSelectionBinding bind(View rootView) {
        ComposeView dataSharingSelectAmountProgressBar = rootView.findViewById(R.id.dataSharingSelectAmountProgressBar);
        if (dataSharingSelectAmountProgressBar == null) throw new NullPointerException("Missing required view with ID: dataSharingSelectAmountProgressBar");
        ComposeView limitShareBanner = rootView.findViewById(R.id.limitShareBanner);
        if (limitShareBanner == null) throw new NullPointerException("Missing required view with ID: limitShareBanner");
        LinearLayout dataSharingSelectAmountContactCardView = rootView.findViewById(R.id.dataSharingSelectAmountContactCardView);
        if (dataSharingSelectAmountContactCardView == null) throw new NullPointerException("Missing required view with ID: dataSharingSelectAmountContactCardView");
        LinearLayout dataSharingSelectAmountContactConstraint = rootView.findViewById(R.id.dataSharingSelectAmountContactConstraint);
        if (dataSharingSelectAmountContactConstraint == null) throw new NullPointerException("Missing required view with ID: dataSharingSelectAmountContactConstraint");
        TextView initials = rootView.findViewById(R.id.initials);
        if (initials == null) throw new NullPointerException("Missing required view with ID: initials");
        TextView contactName = rootView.findViewById(R.id.contactName);
        if (contactName == null) throw new NullPointerException("Missing required view with ID: contactName");
        TextView contactLineNumber = rootView.findViewById(R.id.contactLineNumber);
        if (contactLineNumber == null) throw new NullPointerException("Missing required view with ID: contactLineNumber");
        // lineNumber and contactLineNumber are distinct ids, resolved separately, and each is
        // required.
        TextView lineNumber = rootView.findViewById(R.id.lineNumber);
        if (lineNumber == null) throw new NullPointerException("Missing required view with ID: lineNumber");
        LinearLayout dataSharingSelectAmountSelectionCardView = rootView.findViewById(R.id.dataSharingSelectAmountSelectionCardView);
        if (dataSharingSelectAmountSelectionCardView == null) throw new NullPointerException("Missing required view with ID: dataSharingSelectAmountSelectionCardView");
        TextView mOSAmount = rootView.findViewById(R.id.mOSAmount);
        if (mOSAmount == null) throw new NullPointerException("Missing required view with ID: mOSAmount");
        TextView stepsToTransfer = rootView.findViewById(R.id.stepsToTransfer);
        if (stepsToTransfer == null) throw new NullPointerException("Missing required view with ID: stepsToTransfer");
        ImageView subtractDataAmountImageView = rootView.findViewById(R.id.subtractDataAmountImageView);
        if (subtractDataAmountImageView == null) throw new NullPointerException("Missing required view with ID: subtractDataAmountImageView");
        TextView mOSAmountTextView = rootView.findViewById(R.id.mOSAmountTextView);
        if (mOSAmountTextView == null) throw new NullPointerException("Missing required view with ID: mOSAmountTextView");
        ImageView addDataAmountImageView = rootView.findViewById(R.id.addDataAmountImageView);
        if (addDataAmountImageView == null) throw new NullPointerException("Missing required view with ID: addDataAmountImageView");
        Button confirm = rootView.findViewById(R.id.confirm);
        if (confirm == null) throw new NullPointerException("Missing required view with ID: confirm");
        // The cast throws ClassCastException if the layout root is not a LinearLayout; this
        // happens only after all fifteen lookups have succeeded.
        return new DataSharingAmountSelectionBinding((LinearLayout) rootView, dataSharingSelectAmountProgressBar, limitShareBanner, dataSharingSelectAmountContactCardView, dataSharingSelectAmountContactConstraint, initials, contactName, contactLineNumber, lineNumber, dataSharingSelectAmountSelectionCardView, mOSAmount, stepsToTransfer, subtractDataAmountImageView, mOSAmountTextView, addDataAmountImageView, confirm);
    }

    /**
     * parent is passed only so the inflater can build layout params; addView adds the view when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static DataSharingAmountSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_sharing_amount_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * With a null parent, the root is returned detached, and its layout_ attributes are not turned
     * into LayoutParams.
     */
    public static DataSharingAmountSelectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_sharing_amount_selection, null, false));
    }
}
