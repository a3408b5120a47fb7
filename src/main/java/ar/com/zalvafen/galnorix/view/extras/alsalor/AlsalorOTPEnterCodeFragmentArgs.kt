/*
 * Moves the code step's two arguments to and from a Bundle, using the same keys the active-lines
 * action writes; a round trip through toBundle and fromBundle gives back equal values.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The OTP code step's arguments: whether the code was just sent and how many steps the flow has.
 */
data class AlsalorOTPEnterCodeFragmentArgs(
    val codeSent: Boolean,
    val totalPages: Int
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("codeSent", this.codeSent)
        result.putInt("totalPages", this.totalPages)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlsalorOTPEnterCodeFragmentArgs {
            bundle.setClassLoader(AlsalorOTPEnterCodeFragmentArgs::class.java.classLoader)
            // Both keys are required: a Bundle missing either one throws rather than falling back
            // to false or 0, since getBoolean and getInt would silently return those defaults.
            if (!bundle.containsKey("codeSent")) {
                throw IllegalArgumentException("Required argument \"codeSent\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("totalPages")) {
                throw IllegalArgumentException("Required argument \"totalPages\" is missing and does not have an android:defaultValue")
            }
            return AlsalorOTPEnterCodeFragmentArgs(bundle.getBoolean("codeSent"), bundle.getInt("totalPages"))
        }
    }
}
