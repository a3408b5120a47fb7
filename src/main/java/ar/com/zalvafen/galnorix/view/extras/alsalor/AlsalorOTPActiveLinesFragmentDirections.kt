/*
 * Carries the move from the active-lines step to the next one, along with its two arguments packed
 * into a Bundle under the keys that AlsalorOTPEnterCodeFragmentArgs reads back.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.os.Bundle
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from the OTP active-lines step (res/xml/alsalor_otp_navigation).
 */
class AlsalorOTPActiveLinesFragmentDirections private constructor() {
    data class ActionToNextStep(val codeSent: Boolean, val totalPages: Int) : NavDirections {
        override val actionId: Int = R.id.action_alsalorOTPActiveLinesFragment_to_next_step

        /**
         * A new Bundle is built on each read, so it always matches the current property values.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The names must match AlsalorOTPEnterCodeFragmentArgs.
                result.putBoolean("codeSent", this.codeSent)
                result.putInt("totalPages", this.totalPages)
                return result
            }
    }

    companion object {
        fun actionToNextStep(codeSent: Boolean, totalPages: Int): NavDirections =
                ActionToNextStep(codeSent, totalPages)
    }
}
