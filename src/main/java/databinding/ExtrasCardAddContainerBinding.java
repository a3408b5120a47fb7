/*
 * Binds the extras_card_add_container layout: an inner container, a card dropdown, a CVV label and
 * input, a terms link and a continue button. bind finds all six views and throws if any is
 * missing. It is used both on its own via inflate and as a nested binding inside
 * ExtrasPurchaseCardSelectorBinding, where it receives the include's root. No input handling,
 * validation or listeners live here; callers read and configure the views through the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.CardsDropdownView;

/**
 * ViewBinding for @layout/extras_card_add_container.
 */
public final class ExtrasCardAddContainerBinding {
    private final LinearLayout rootView;
    /**
     * This is an inner container distinct from rootView. The id mainContainer also appears in
     * extras_card_error_container; because lookups search only under this binding's root, each
     * binding gets its own view.
     */
    public final LinearLayout mainContainer;
    /**
     * CardsDropdownView is an app-specific view; the view with this id must be of that class.
     */
    public final CardsDropdownView creditCardDropdown;
    public final TextView extraPurchaseCardCcvTextView;
    /**
     * This class reads no text from the field and sets no input filter; callers handle the entered
     * CVV.
     */
    public final EditText cvvCardEditText;
    public final TextView termsLink;
    public final Button continueButton;

    private ExtrasCardAddContainerBinding(LinearLayout rootView, LinearLayout mainContainer, CardsDropdownView creditCardDropdown, TextView extraPurchaseCardCcvTextView, EditText cvvCardEditText, TextView termsLink, Button continueButton) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.creditCardDropdown = creditCardDropdown;
        this.extraPurchaseCardCcvTextView = extraPurchaseCardCcvTextView;
        this.cvvCardEditText = cvvCardEditText;
        this.termsLink = termsLink;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExtrasCardAddContainerBinding bind(View rootView) {
        LinearLayout mainContainer = rootView.findViewById(R.id.mainContainer);
        CardsDropdownView creditCardDropdown = rootView.findViewById(R.id.creditCardDropdown);
        TextView extraPurchaseCardCcvTextView = rootView.findViewById(R.id.extraPurchaseCardCcvTextView);
        EditText cvvCardEditText = rootView.findViewById(R.id.cvvCardEditText);
        TextView termsLink = rootView.findViewById(R.id.termsLink);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        // All six views are required. One missing lookup fails the whole bind, with a message that
        // names only the layout.
        if (mainContainer == null || creditCardDropdown == null || extraPurchaseCardCcvTextView == null || cvvCardEditText == null || termsLink == null || continueButton == null) {
            throw new NullPointerException("Missing required view in extras_card_add_container");
        }
        // The root element must be a LinearLayout; when this is bound as an include, the root is
        // the included layout's root.
        return new ExtrasCardAddContainerBinding((LinearLayout) rootView, mainContainer, creditCardDropdown, extraPurchaseCardCcvTextView, cvvCardEditText, termsLink, continueButton);
    }

    public static ExtrasCardAddContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extras_card_add_container, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
