/*
 * Opens the disclaimer screen through an activity-result registration and runs the caller's
 * success callback only when that screen returns result code 1001. `registerLauncher` must run
 * before `launchDisclaimer`, because `launcher` is `lateinit` and reading it earlier throws.
 * AndroidX also requires the registration to happen before the activity reaches the started state.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor.otp

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPDisclaimerActivity

internal class AlsalorOTPDisclaimerLauncher {
    private lateinit var launcher: ActivityResultLauncher<Intent>

    fun registerLauncher(
        activity: AppCompatActivity,
        onSuccessOTP: () -> Unit,
    ) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onOtpResult(onSuccessOTP, result)
        }
    }

    fun launchDisclaimer(context: Context) {
        launcher.launch(AlsalorOTPDisclaimerActivity.createIntent(context))
    }

    companion object {
        private fun onOtpResult(
            onSuccessOTP: () -> Unit,
            result: ActivityResult
        ) {
            // Any other result code, including a cancel, is ignored, so the callback never runs.
            if (result.resultCode == 1001) {
                onSuccessOTP()
            }
        }
    }
}
