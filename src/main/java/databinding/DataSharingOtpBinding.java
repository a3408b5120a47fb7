/*
 * Binds the data_sharing_otp layout, which holds an OTP stepper view and two buttons. inflate
 * creates the view tree, optionally adds it to a parent, then calls bind, which looks up all three
 * views by id and keeps them together with the root. The constructor is private, so an instance
 * can only come from bind, and only after every view was found. No listeners or state are set
 * here; callers work directly with the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOtpStepsView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_sharing_otp.
 */
public final class DataSharingOtpBinding {
    /**
     * Kept private. Callers reach it through getRoot, for example to set it as a screen's content
     * or to add it to a container.
     */
    private final LinearLayout rootView;
    public final AlsalorOtpStepsView dataSharingOtpStepper;
    public final Button dataSharingOtpPrimaryButton;
    public final Button dataSharingOtpSecondaryButton;

    private DataSharingOtpBinding(LinearLayout rootView, AlsalorOtpStepsView dataSharingOtpStepper, Button dataSharingOtpPrimaryButton, Button dataSharingOtpSecondaryButton) {
        this.rootView = rootView;
        this.dataSharingOtpStepper = dataSharingOtpStepper;
        this.dataSharingOtpPrimaryButton = dataSharingOtpPrimaryButton;
        this.dataSharingOtpSecondaryButton = dataSharingOtpSecondaryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DataSharingOtpBinding bind(View rootView) {
        AlsalorOtpStepsView dataSharingOtpStepper = rootView.findViewById(R.id.dataSharingOtpStepper);
        Button dataSharingOtpPrimaryButton = rootView.findViewById(R.id.dataSharingOtpPrimaryButton);
        Button dataSharingOtpSecondaryButton = rootView.findViewById(R.id.dataSharingOtpSecondaryButton);
        // All three views are required. A single check fails the whole bind, and the message names
        // the layout, not the view, so a failure means checking each of the three ids in the
        // layout.
        if (dataSharingOtpStepper == null || dataSharingOtpPrimaryButton == null || dataSharingOtpSecondaryButton == null) {
            throw new NullPointerException("Missing required view in data_sharing_otp");
        }
        // The root element must be a LinearLayout, or this cast throws ClassCastException.
        return new DataSharingOtpBinding((LinearLayout) rootView, dataSharingOtpStepper, dataSharingOtpPrimaryButton, dataSharingOtpSecondaryButton);
    }

    public static DataSharingOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_sharing_otp, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws. When it is
        // false, parent only supplies layout params and the caller attaches the root later.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
