/*
 * Binds the data_request_confirmation layout: three texts for the request description, destination
 * and amount, and two buttons for changing the contact and confirming, all under a LinearLayout
 * root. bind checks the five children in declaration order and throws on the first missing one.
 * Both inflate overloads end in bind, so every instance holds non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_request_confirmation.
 */
public final class DataRequestConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView requestDescriptionText;
    public final TextView destinationText;
    public final TextView amountText;
    public final Button changeContactButton;
    public final Button confirmButton;

    private DataRequestConfirmationBinding(LinearLayout rootView, TextView requestDescriptionText, TextView destinationText, TextView amountText, Button changeContactButton, Button confirmButton) {
        this.rootView = rootView;
        this.requestDescriptionText = requestDescriptionText;
        this.destinationText = destinationText;
        this.amountText = amountText;
        this.changeContactButton = changeContactButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup is generic, so a view of the wrong class under an id throws ClassCastException
     * before its null check. A missing id throws NullPointerException naming that id; for example,
     * with both amountText and confirmButton absent, the message names amountText.
     */
    public static DataRequestConfirmationBinding bind(View rootView) {
        TextView requestDescriptionText = rootView.findViewById(R.id.requestDescriptionText);
        if (requestDescriptionText == null) throw new NullPointerException("Missing required view with ID: requestDescriptionText");
        TextView destinationText = rootView.findViewById(R.id.destinationText);
        if (destinationText == null) throw new NullPointerException("Missing required view with ID: destinationText");
        TextView amountText = rootView.findViewById(R.id.amountText);
        if (amountText == null) throw new NullPointerException("Missing required view with ID: amountText");
        Button changeContactButton = rootView.findViewById(R.id.changeContactButton);
        if (changeContactButton == null) throw new NullPointerException("Missing required view with ID: changeContactButton");
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        if (confirmButton == null) throw new NullPointerException("Missing required view with ID: confirmButton");
        return new DataRequestConfirmationBinding((LinearLayout) rootView, requestDescriptionText, destinationText, amountText, changeContactButton, confirmButton);
    }

    /**
     * parent supplies layout params during inflation, but the view is attached only by addView and
     * only when attachToParent is true; that case requires a non-null parent.
     */
    public static DataRequestConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_request_confirmation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Inflates with no parent, so the root comes back detached and without layout params derived
     * from a parent.
     */
    public static DataRequestConfirmationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_request_confirmation, null, false));
    }
}
