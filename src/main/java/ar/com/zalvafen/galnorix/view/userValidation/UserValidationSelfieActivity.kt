package ar.com.zalvafen.galnorix.view.userValidation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drareza.vuonboardingsdk.selfie.parameters.CaptureSelfieParameters
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK

/**
 * The selfie step of the identity validation: runs the SDK's selfie capture, which leaves the
 * selfies in the SDK storage, and answers 2 (go on to the face login) or RESULT_CANCELED.
 */
class UserValidationSelfieActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen is already waiting for the capture started the first time.
        if (savedInstanceState == null) {
            VUOnboardingSDK.getInstance().captureSelfie(CaptureSelfieParameters(), this, SELFIE_REQUEST_CODE)
        }
    }

    @Deprecated("The SDK starts its capture with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELFIE_REQUEST_CODE) {
            setResult(if (resultCode == RESULT_OK) SELFIE_CAPTURED else RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        private const val SELFIE_REQUEST_CODE = 3
        private const val SELFIE_CAPTURED = 2

        fun createIntent(context: Context): Intent = Intent(context, UserValidationSelfieActivity::class.java)
    }
}
