/*
 * Binds activity_data_sharing_confirmation: a LinearLayout root with supplier, receiver and amount
 * text views plus confirm and cancel buttons. inflate builds the tree and calls bind, which
 * performs all five lookups, then one combined null check, then the root cast. Unlike the alias
 * and sharing bindings, it does not implement ViewBinding and offers no inflate overload without a
 * parent.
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
 * ViewBinding for @layout/activity_data_sharing_confirmation.
 */
public final class ActivityDataSharingConfirmationBinding {
    private final LinearLayout rootView;
    public final TextView supplierText;
    public final TextView receiverText;
    public final TextView amountText;
    public final Button confirmButton;
    public final Button cancelButton;

    /**
     * Three TextView parameters sit side by side, so bind must pass supplier, receiver and amount
     * in this order. A swap still compiles and shows each value in the wrong field.
     */
    private ActivityDataSharingConfirmationBinding(LinearLayout rootView, TextView supplierText, TextView receiverText,
                                                   TextView amountText, Button confirmButton, Button cancelButton) {
        this.rootView = rootView;
        this.supplierText = supplierText;
        this.receiverText = receiverText;
        this.amountText = amountText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDataSharingConfirmationBinding bind(View rootView) {
        TextView supplierText = rootView.findViewById(R.id.supplierText);
        TextView receiverText = rootView.findViewById(R.id.receiverText);
        TextView amountText = rootView.findViewById(R.id.amountText);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        // The message names only the layout, so a missing view has to be found by checking the
        // five IDs one by one.
        if (supplierText == null || receiverText == null || amountText == null || confirmButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in activity_data_sharing_confirmation");
        }
        return new ActivityDataSharingConfirmationBinding((LinearLayout) rootView, supplierText, receiverText, amountText,
                confirmButton, cancelButton);
    }

    public static ActivityDataSharingConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching below requires it to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_data_sharing_confirmation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
