/*
 * Holds the identifier returned for an OTP request, read from the JSON key id, and is Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class RequestOtpCodeResponse(
    @Json(name = "id") val otpTokenId: String
) : Parcelable
