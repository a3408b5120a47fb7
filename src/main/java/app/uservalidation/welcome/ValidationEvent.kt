package app.userValidation.welcome

import ar.com.zalvafen.galnorix.api.model.UserValidationResponse

sealed class ValidationEvent {
    data object OnBeginValidation : ValidationEvent()

    data object OnShowErrorMessage : ValidationEvent()
    data class OnShowValidationErrorMessage(
        val userValidationResponse: UserValidationResponse,
    ) : ValidationEvent()

    data object OnVuUserDoesNotExistsError : ValidationEvent()
    /**
     * The guid is the only data a successful face login carries onward.
     */
    data class OnVuSuccess(val faceLoginGuid: String) : ValidationEvent()
    /**
     * Both fields are nullable, so handlers must cope with a missing code or message.
     */
    data class OnVuError(val responseCode: Int?, val responseMessage: String?) : ValidationEvent()
    /**
     * Unlike OnVuError, the code here is always present.
     */
    data class OnVuScanError(val responseCode: Int) : ValidationEvent()
    data class OnTrackBannerImpression(val message: String) : ValidationEvent()
}
