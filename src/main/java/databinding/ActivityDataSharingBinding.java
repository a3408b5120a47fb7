/*
 * Binds activity_data_sharing, a LinearLayout root that holds seven children: a ComposeView under
 * a progress-bar ID, a card layout, a search button, a PhoneNumberInputView, two text views and a
 * next button. It implements ViewBinding, so getRoot serves the generic interface. bind checks
 * each child as soon as it is looked up and reports the first missing ID by name. Both inflate
 * overloads funnel into bind, so every instance has all seven fields non-null.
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
 * ViewBinding for @layout/activity_data_sharing.
 */
public final class ActivityDataSharingBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Declared as ComposeView despite the progress-bar ID, so the layout must place a ComposeView
     * there. A different widget type under that ID makes the assignment in bind fail with
     * ClassCastException.
     */
    public final ComposeView dataSharingByContactProgressBar;
    public final LinearLayout requestGigabytesCardView;
    public final Button searchLabel;
    public final PhoneNumberInputView edtContactNumber;
    public final TextView contactName;
    public final TextView requestInternetSetPhoneNumber;
    public final Button nextButton;

    private ActivityDataSharingBinding(LinearLayout rootView, ComposeView dataSharingByContactProgressBar, LinearLayout requestGigabytesCardView, Button searchLabel, PhoneNumberInputView edtContactNumber, TextView contactName, TextView requestInternetSetPhoneNumber, Button nextButton) {
        this.rootView = rootView;
        this.dataSharingByContactProgressBar = dataSharingByContactProgressBar;
        this.requestGigabytesCardView = requestGigabytesCardView;
        this.searchLabel = searchLabel;
        this.edtContactNumber = edtContactNumber;
        this.contactName = contactName;
        this.requestInternetSetPhoneNumber = requestInternetSetPhoneNumber;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks are interleaved with lookups in field order. With several IDs missing, only the first
     * one, for example dataSharingByContactProgressBar, is named, and the later lookups are
     * skipped.
     */
    public static ActivityDataSharingBinding bind(View rootView) {
        ComposeView dataSharingByContactProgressBar = rootView.findViewById(R.id.dataSharingByContactProgressBar);
        if (dataSharingByContactProgressBar == null) throw new NullPointerException("Missing required view with ID: dataSharingByContactProgressBar");
        LinearLayout requestGigabytesCardView = rootView.findViewById(R.id.requestGigabytesCardView);
        if (requestGigabytesCardView == null) throw new NullPointerException("Missing required view with ID: requestGigabytesCardView");
        Button searchLabel = rootView.findViewById(R.id.searchLabel);
        if (searchLabel == null) throw new NullPointerException("Missing required view with ID: searchLabel");
        PhoneNumberInputView edtContactNumber = rootView.findViewById(R.id.edtContactNumber);
        if (edtContactNumber == null) throw new NullPointerException("Missing required view with ID: edtContactNumber");
        TextView contactName = rootView.findViewById(R.id.contactName);
        if (contactName == null) throw new NullPointerException("Missing required view with ID: contactName");
        TextView requestInternetSetPhoneNumber = rootView.findViewById(R.id.requestInternetSetPhoneNumber);
        if (requestInternetSetPhoneNumber == null) throw new NullPointerException("Missing required view with ID: requestInternetSetPhoneNumber");
        Button nextButton = rootView.findViewById(R.id.nextButton);
        if (nextButton == null) throw new NullPointerException("Missing required view with ID: nextButton");
        return new ActivityDataSharingBinding((LinearLayout) rootView, dataSharingByContactProgressBar, requestGigabytesCardView, searchLabel, edtContactNumber, contactName, requestInternetSetPhoneNumber, nextButton);
    }

    public static ActivityDataSharingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but attachment is done below. The returned root is the
        // inflated LinearLayout whether or not it was attached.
        View root = inflater.inflate(R.layout.activity_data_sharing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityDataSharingBinding inflate(LayoutInflater inflater) {
        // Null parent and no attachment: the tree is built detached, ready for setContentView or a
        // later addView.
        return bind(inflater.inflate(R.layout.activity_data_sharing, null, false));
    }
}
