package scan

import android.app.Activity
import android.content.Intent
import com.drareza.vuonboardingsdk.document.parameters.CaptureBackParameters
import com.drareza.vuonboardingsdk.document.parameters.CaptureFrontParameters
import com.drareza.vuonboardingsdk.document.utils.Constants
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK

/**
 * Starts the identity SDK's capture of each side of the document and sorts out its results. The
 * front capture answers with request code 1, the back capture with 2. Both read the barcode of an Argentine DNI, whose
 * number and gender the validation compares with the customer's (the SDK parses a barcode only for a named country).
 */
object DocumentScanHelper {
    const val FRONT_REQUEST_CODE = 1
    const val BACK_REQUEST_CODE = 2
    private val ARGENTINA = Constants.Countries.ARGENTINA.ordinal

    fun startFrontScan(activity: Activity, onError: (String) -> Unit) {
        try {
            VUOnboardingSDK.getInstance().captureFront(CaptureFrontParameters().apply { scanCountryId = ARGENTINA }, activity, FRONT_REQUEST_CODE)
        } catch (e: Exception) {
            onError(e.message ?: "")
        }
    }

    fun startBackScan(activity: Activity, onError: (String) -> Unit) {
        try {
            VUOnboardingSDK.getInstance().captureBack(CaptureBackParameters().apply { scanCountryId = ARGENTINA }, activity, BACK_REQUEST_CODE)
        } catch (e: Exception) {
            onError(e.message ?: "")
        }
    }

    /**
     * A capture that did not end with RESULT_OK hands its result code to onFailure.
     */
    fun handleFrontScanResult(data: Intent?, resultCode: Int, onSuccess: () -> Unit, onFailure: (Int) -> Unit) =
        handleResult(data, resultCode, onSuccess, onFailure)

    fun handleBackScanResult(data: Intent?, resultCode: Int, onSuccess: () -> Unit, onFailure: (Int) -> Unit) =
        handleResult(data, resultCode, onSuccess, onFailure)

    private fun handleResult(data: Intent?, resultCode: Int, onSuccess: () -> Unit, onFailure: (Int) -> Unit) {
        if (resultCode == Activity.RESULT_OK && data != null) onSuccess() else onFailure(resultCode)
    }
}
