package ar.com.zalvafen.galnorix.view.extras.alsalor

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.UpsellingOTPViewModel

/**
 * A step of the OTP line validation hosted by AlsalorOTPActivity: it shares the activity's
 * UpsellingOTPViewModel and answers the host's buttons.
 */
abstract class AlsalorFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /** The activity created it with its factory; this provider returns that same instance. */
    val viewModel: UpsellingOTPViewModel by lazy {
        ViewModelProvider(requireActivity())[UpsellingOTPViewModel::class.java]
    }

    fun alsalorViewModel(): UpsellingOTPViewModel = viewModel

    open fun onPrimaryButtonClick() {}

    open fun onSecondaryButtonClick() {}

    open fun onSelectAnotherLineClick() {}

    open fun navigateBack() {}

    /** OTP_TIMER holds the code's seconds of validity, shown in minutes; a value that is no number counts as 0. */
    protected fun parseTimer(value: String): Int = (value.trim().toIntOrNull() ?: 0) / 60

    protected fun formatTimer(value: String): String = parseTimer(value).toString()
}
