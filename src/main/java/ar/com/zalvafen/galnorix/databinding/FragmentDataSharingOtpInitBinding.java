/*
 * Binds a layout whose root is itself the description TextView, so the root and
 * dataSharingOtpInitDescription are one and the same view.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/fragment_data_sharing_otp_init (its root is the description).
 */
public final class FragmentDataSharingOtpInitBinding {
    private final TextView rootView;
    public final TextView dataSharingOtpInitDescription;

    private FragmentDataSharingOtpInitBinding(TextView rootView, TextView dataSharingOtpInitDescription) {
        this.rootView = rootView;
        this.dataSharingOtpInitDescription = dataSharingOtpInitDescription;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static FragmentDataSharingOtpInitBinding bind(View rootView) {
        // No child lookup happens: the root must be a TextView with this id, and a wrong type or
        // id is reported as a NullPointerException.
        if (!(rootView instanceof TextView) || rootView.getId() != R.id.dataSharingOtpInitDescription) {
            throw new NullPointerException("Missing required view in fragment_data_sharing_otp_init");
        }
        return new FragmentDataSharingOtpInitBinding((TextView) rootView, (TextView) rootView);
    }

    public static FragmentDataSharingOtpInitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the TextView itself, which bind checks.
        View root = inflater.inflate(R.layout.fragment_data_sharing_otp_init, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
