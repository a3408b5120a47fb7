/*
 * Starts the OTP e-mail validation flow and reports its outcome to a callback supplied by the
 * caller. The host activity first calls registerLauncher, then launch opens the intro screen with
 * the given extras. When that screen finishes with SUCCESS_RESULT, the key and hash extras are
 * handed to the callback.
 */
package ar.com.zalvafen.galnorix.view.otpValidation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

// Result extras and result code shared by the OTP e-mail validation screens
internal const val OTP_KEY = "ar.com.zalvafen.galnorix.view.otpValidation.otpKey"
internal const val OTP_HASH = "ar.com.zalvafen.galnorix.view.otpValidation.otpHash"
internal const val SUCCESS_RESULT = 1001

class OtpEmailLauncher {

    /**
     * Set only by registerLauncher, so calling launch before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    fun launch(
        context: Context,
        screenTitle: String,
        selectedEmail: String,
        validationType: String,
        validationChannel: String,
        flow: String
    ) {
        launcher.launch(
            OtpEmailValidationIntroActivity.createIntent(
                context,
                validationType,
                validationChannel,
                screenTitle,
                selectedEmail,
                flow
            )
        )
    }

    /*OTP Launcher*/
    fun registerLauncher(
        activity: AppCompatActivity,
        onSuccessOTP: (String?, String?) -> Unit
    ) {
        // AndroidX requires this registration before the activity reaches STARTED, so it belongs
        // in setup such as onCreate.
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOtpResult(onSuccessOTP, it)
        }
    }

    companion object {
        private fun onOtpResult(
            onSuccessOTP: (otpKey: String?, otpHash: String?) -> Unit,
            result: ActivityResult
        ) {
            // Any other result code, including a cancel, is dropped without calling the callback,
            // and either extra may still arrive as null.
            if (result.resultCode == SUCCESS_RESULT) {
                onSuccessOTP(
                    result.data?.getStringExtra(OTP_KEY),
                    result.data?.getStringExtra(OTP_HASH)
                )
            }
        }
    }

}
