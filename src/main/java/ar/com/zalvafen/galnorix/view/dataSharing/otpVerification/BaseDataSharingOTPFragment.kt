package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.DataSharingOTPViewModel

/**
 * A page of the data-sharing OTP hosted by DataSharingOTPActivity: it shares the activity's
 * DataSharingOTPViewModel and answers the host's buttons.
 */
abstract class BaseDataSharingOTPFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /** The activity created it with its factory; this provider returns that same instance. */
    val viewModel: DataSharingOTPViewModel by lazy {
        ViewModelProvider(requireActivity())[DataSharingOTPViewModel::class.java]
    }

    open fun onPrimaryButtonClick() {}

    open fun onSecondaryButtonClick() {}

    /** OTP_TIMER holds the code's seconds of validity, shown in minutes; a value that is no number counts as 0. */
    protected fun formatTimer(value: String): String = ((value.trim().toIntOrNull() ?: 0) / 60).toString()
}
