/*
 * Holds the views of a FrameLayout-rooted confirmation screen: a content group, title and error
 * texts, and a ComposeView named as a progress bar. inflate turns the layout into views and passes
 * the root to bind, which finds the four children by id and keeps them in final public fields.
 * getRoot returns the FrameLayout to place on screen.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/fragment_data_sharing_otp_confirmation.
 */
public final class FragmentDataSharingOtpConfirmationBinding {
    private final FrameLayout rootView;
    public final LinearLayout dataSharingOtpConfirmationGroup;
    public final TextView dataSharingOtpConfirmationTitle;
    public final TextView dataSharingOtpConfirmationErrorText;
    public final ComposeView dataSharingOtpConfirmationProgressBar;

    private FragmentDataSharingOtpConfirmationBinding(FrameLayout rootView, LinearLayout dataSharingOtpConfirmationGroup, TextView dataSharingOtpConfirmationTitle, TextView dataSharingOtpConfirmationErrorText, ComposeView dataSharingOtpConfirmationProgressBar) {
        this.rootView = rootView;
        this.dataSharingOtpConfirmationGroup = dataSharingOtpConfirmationGroup;
        this.dataSharingOtpConfirmationTitle = dataSharingOtpConfirmationTitle;
        this.dataSharingOtpConfirmationErrorText = dataSharingOtpConfirmationErrorText;
        this.dataSharingOtpConfirmationProgressBar = dataSharingOtpConfirmationProgressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the root and its whole subtree, so each id must be unique in the
     * layout or the first match found is the one bound.
     */
    public static FragmentDataSharingOtpConfirmationBinding bind(View rootView) {
        LinearLayout dataSharingOtpConfirmationGroup = rootView.findViewById(R.id.dataSharingOtpConfirmationGroup);
        TextView dataSharingOtpConfirmationTitle = rootView.findViewById(R.id.dataSharingOtpConfirmationTitle);
        TextView dataSharingOtpConfirmationErrorText = rootView.findViewById(R.id.dataSharingOtpConfirmationErrorText);
        ComposeView dataSharingOtpConfirmationProgressBar = rootView.findViewById(R.id.dataSharingOtpConfirmationProgressBar);
        // All four views are required; if any is absent, binding throws NullPointerException with
        // the layout name instead of leaving a field null.
        if (dataSharingOtpConfirmationGroup == null || dataSharingOtpConfirmationTitle == null || dataSharingOtpConfirmationErrorText == null || dataSharingOtpConfirmationProgressBar == null) {
            throw new NullPointerException("Missing required view in fragment_data_sharing_otp_confirmation");
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentDataSharingOtpConfirmationBinding((FrameLayout) rootView, dataSharingOtpConfirmationGroup, dataSharingOtpConfirmationTitle, dataSharingOtpConfirmationErrorText, dataSharingOtpConfirmationProgressBar);
    }

    public static FragmentDataSharingOtpConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than parent; bind
        // depends on getting that root.
        View root = inflater.inflate(R.layout.fragment_data_sharing_otp_confirmation, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
