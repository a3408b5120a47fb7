/*
 * Binds the data_sharing_by_contact layout: a ComposeView progress bar, a ComposeView
 * pending-request banner, a card container, a contact-list button, a custom PhoneNumberInputView,
 * texts for the contact name and a phone-number label, and a continue button, all under a
 * LinearLayout root. bind resolves these eight children in order and throws on the first missing
 * id, so each binding it returns is fully populated. Both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.PhoneNumberInputView;

/**
 * ViewBinding for @layout/data_sharing_by_contact.
 */
public final class DataSharingByContactBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComposeView dataSharingByContactProgressBar;
    /**
     * pendingRequestBanner is a ComposeView that bind gives no content, so the caller decides
     * what, if anything, it shows.
     */
    public final ComposeView pendingRequestBanner;
    public final LinearLayout sendGigabytesCardView;
    public final Button contactListButton;
    /**
     * Typed as the app's PhoneNumberInputView, so the layout must declare that class under
     * phoneNumberInput; any other view class there fails the generic lookup in bind with
     * ClassCastException.
     */
    public final PhoneNumberInputView phoneNumberInput;
    public final TextView contactNameText;
    public final TextView sendInternetSetPhoneNumber;
    public final Button continueButton;

    private DataSharingByContactBinding(LinearLayout rootView, ComposeView dataSharingByContactProgressBar, ComposeView pendingRequestBanner, LinearLayout sendGigabytesCardView, Button contactListButton, PhoneNumberInputView phoneNumberInput, TextView contactNameText, TextView sendInternetSetPhoneNumber, Button continueButton) {
        this.rootView = rootView;
        this.dataSharingByContactProgressBar = dataSharingByContactProgressBar;
        this.pendingRequestBanner = pendingRequestBanner;
        this.sendGigabytesCardView = sendGigabytesCardView;
        this.contactListButton = contactListButton;
        this.phoneNumberInput = phoneNumberInput;
        this.contactNameText = contactNameText;
        this.sendInternetSetPhoneNumber = sendInternetSetPhoneNumber;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order through generic findViewById: a wrong view class under an id
     * throws ClassCastException, and a missing id throws NullPointerException naming it. For
     * example, if phoneNumberInput and continueButton are both missing, the fifth check reports
     * phoneNumberInput and the eighth is never reached.
     */
    public static DataSharingByContactBinding bind(View rootView) {
        ComposeView dataSharingByContactProgressBar = rootView.findViewById(R.id.dataSharingByContactProgressBar);
        if (dataSharingByContactProgressBar == null) throw new NullPointerException("Missing required view with ID: dataSharingByContactProgressBar");
        ComposeView pendingRequestBanner = rootView.findViewById(R.id.pendingRequestBanner);
        if (pendingRequestBanner == null) throw new NullPointerException("Missing required view with ID: pendingRequestBanner");
        LinearLayout sendGigabytesCardView = rootView.findViewById(R.id.sendGigabytesCardView);
        if (sendGigabytesCardView == null) throw new NullPointerException("Missing required view with ID: sendGigabytesCardView");
        Button contactListButton = rootView.findViewById(R.id.contactListButton);
        if (contactListButton == null) throw new NullPointerException("Missing required view with ID: contactListButton");
        PhoneNumberInputView phoneNumberInput = rootView.findViewById(R.id.phoneNumberInput);
        if (phoneNumberInput == null) throw new NullPointerException("Missing required view with ID: phoneNumberInput");
        TextView contactNameText = rootView.findViewById(R.id.contactNameText);
        if (contactNameText == null) throw new NullPointerException("Missing required view with ID: contactNameText");
        TextView sendInternetSetPhoneNumber = rootView.findViewById(R.id.sendInternetSetPhoneNumber);
        if (sendInternetSetPhoneNumber == null) throw new NullPointerException("Missing required view with ID: sendInternetSetPhoneNumber");
        // R.id.continueButton is also looked up by DataSharingByNumberBinding and
        // DataRequestPostErrorBinding, but each lookup searches only its own root's subtree, so
        // the shared id cannot pick up a view from another layout.
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (continueButton == null) throw new NullPointerException("Missing required view with ID: continueButton");
        return new DataSharingByContactBinding((LinearLayout) rootView, dataSharingByContactProgressBar, pendingRequestBanner, sendGigabytesCardView, contactListButton, phoneNumberInput, contactNameText, sendInternetSetPhoneNumber, continueButton);
    }

    /**
     * parent supplies layout params without attaching the view; addView attaches it only when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static DataSharingByContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_sharing_by_contact, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Inflates with no parent, so the root comes back detached and without layout params built
     * from its layout_ attributes.
     */
    public static DataSharingByContactBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.data_sharing_by_contact, null, false));
    }
}
