/*
 * Closed set of validation outcomes and actions for the welcome screen; the data objects carry
 * nothing, while the data classes carry the response details a handler needs.
 */
package app.userValidation.welcome

import ar.com.zalvafen.galnorix.api.model.UserValidationResponse

sealed class ValidationEvent {
    data object BeginValidation : ValidationEvent()

    data object ShowErrorMessage : ValidationEvent()
    data class ShowValidationErrorMessage(
        val userValidationResponse: UserValidationResponse,
    ) : ValidationEvent()

    data object VuUserDoesNotExistsError : ValidationEvent()
    data class VuSuccess(val faceLoginGuid: String) : ValidationEvent()
    /**
     * Both fields are nullable, unlike VuScanError's code, so handlers must cope with a missing
     * code or message.
     */
    data class VuError(val responseCode: Int?, val responseMessage: String?) : ValidationEvent()
    data class VuScanError(val responseCode: Int) : ValidationEvent()
    data class TrackBannerImpression(val message: String) : ValidationEvent()
}
