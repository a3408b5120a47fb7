/*
 * Offers the one argument-free move out of the disclaimer step to the next, as a NavDirections for
 * a NavController.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from the OTP disclaimer step (res/xml/alsalor_otp_navigation).
 */
class AlsalorOTPDisclaimerFragmentDirections private constructor() {
    companion object {
        fun actionToNextStep(): NavDirections =
                ActionOnlyNavDirections(R.id.action_alsalorOTPDisclaimerFragment_to_next_step)
    }
}
