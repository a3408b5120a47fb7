/*
 * Holds the parcelable state for the code-entry screen. The loading, error and content members
 * satisfy BaseContent, and otpValidationComplete drives the completion event.
 */
package alsalor.otp.screens

import android.os.Parcelable

import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlsalorOTPEnterCodeUiState(
    override val loading: Boolean = false,
    override val error: Boolean = false,
    override val content: AlsalorOTPEnterCodeContent = AlsalorOTPEnterCodeContent(),
    val otpValidationComplete: Boolean = false,
) : BaseContent<AlsalorOTPEnterCodeContent>, Parcelable
