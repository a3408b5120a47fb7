/*
 * Holds the views of a FrameLayout-rooted code entry screen: a content group, a description text,
 * a code input view, an SMS error view and a ComposeView named as a progress bar. inflate creates
 * the tree and passes its root to bind, which resolves the five children by id, rejects a tree
 * lacking any of them and stores them in final public fields.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DataSharingOtpCodeView;
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorSmsErrorView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/fragment_data_sharing_otp_enter_code.
 */
public final class FragmentDataSharingOtpEnterCodeBinding {
    private final FrameLayout rootView;
    public final LinearLayout dataSharingOtpPagerContentGroup;
    public final TextView dataSharingOtpEnterCodeDescription;
    public final DataSharingOtpCodeView dataSharingOtpCodeInput;
    public final AlsalorSmsErrorView dataSharingOtpSmsValidationError;
    public final ComposeView dataSharingOtpProgressBar;

    private FragmentDataSharingOtpEnterCodeBinding(FrameLayout rootView, LinearLayout dataSharingOtpPagerContentGroup, TextView dataSharingOtpEnterCodeDescription, DataSharingOtpCodeView dataSharingOtpCodeInput, AlsalorSmsErrorView dataSharingOtpSmsValidationError, ComposeView dataSharingOtpProgressBar) {
        this.rootView = rootView;
        this.dataSharingOtpPagerContentGroup = dataSharingOtpPagerContentGroup;
        this.dataSharingOtpEnterCodeDescription = dataSharingOtpEnterCodeDescription;
        this.dataSharingOtpCodeInput = dataSharingOtpCodeInput;
        this.dataSharingOtpSmsValidationError = dataSharingOtpSmsValidationError;
        this.dataSharingOtpProgressBar = dataSharingOtpProgressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentDataSharingOtpEnterCodeBinding bind(View rootView) {
        LinearLayout dataSharingOtpPagerContentGroup = rootView.findViewById(R.id.dataSharingOtpPagerContentGroup);
        TextView dataSharingOtpEnterCodeDescription = rootView.findViewById(R.id.dataSharingOtpEnterCodeDescription);
        // The generic lookup is cast on assignment, so a view with this id but a different class
        // fails here with ClassCastException rather than at the null check.
        DataSharingOtpCodeView dataSharingOtpCodeInput = rootView.findViewById(R.id.dataSharingOtpCodeInput);
        AlsalorSmsErrorView dataSharingOtpSmsValidationError = rootView.findViewById(R.id.dataSharingOtpSmsValidationError);
        ComposeView dataSharingOtpProgressBar = rootView.findViewById(R.id.dataSharingOtpProgressBar);
        // Any of the five ids missing from the tree stops binding with a NullPointerException
        // naming the layout.
        if (dataSharingOtpPagerContentGroup == null || dataSharingOtpEnterCodeDescription == null || dataSharingOtpCodeInput == null || dataSharingOtpSmsValidationError == null || dataSharingOtpProgressBar == null) {
            throw new NullPointerException("Missing required view in fragment_data_sharing_otp_enter_code");
        }
        // The root must be a FrameLayout; another root type throws ClassCastException.
        return new FragmentDataSharingOtpEnterCodeBinding((FrameLayout) rootView, dataSharingOtpPagerContentGroup, dataSharingOtpEnterCodeDescription, dataSharingOtpCodeInput, dataSharingOtpSmsValidationError, dataSharingOtpProgressBar);
    }

    public static FragmentDataSharingOtpEnterCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.fragment_data_sharing_otp_enter_code, parent, false);
        // The view is added to parent only on request, and parent must then be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
