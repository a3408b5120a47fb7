/*
 * Screen state: the active-lines result, starting as LoadingState(false), and an optional pending
 * navigation destination.
 */
package alsalor.otp.screens

import app.viewmodel.UiState
import app.viewmodel.LoadingState
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse

data class AlsalorOTPDisclaimerUiState(
    val activeLinesResponse: UiState<OtpLinesResponse> = LoadingState(false),
    val navigationEvent: AlsalorOTPActiveLinesDestination? = null,
)
