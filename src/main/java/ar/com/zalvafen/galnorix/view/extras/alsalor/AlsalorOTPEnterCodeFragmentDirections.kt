/*
 * Offers the one argument-free back move out of the code step as a NavDirections for a
 * NavController to follow.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from the OTP code step (res/xml/alsalor_otp_navigation).
 */
class AlsalorOTPEnterCodeFragmentDirections private constructor() {
    companion object {
        fun actionBack(): NavDirections =
                ActionOnlyNavDirections(R.id.action_alsalorOTPEnterCodeFragment_back)
    }
}
