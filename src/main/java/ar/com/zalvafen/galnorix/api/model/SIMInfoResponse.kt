/*
 * Holds SIM credential data read from JSON, with a default for every property so any key may be
 * absent; @Parcelize makes it Parcelable so it can be passed between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SIMInfoResponse(
    @Json(name = "type") val type: SIMInfoType = SIMInfoType.UNKNOWN,
    @Json(name = "pin") val pin: String = "",
    @Json(name = "puk") val puk: String = "",
    @Json(name = "generation_date") val generationDate: String = "",
    @Json(name = "qr") val eSIMQRInfo: QRSIMInfo = QRSIMInfo(),
) : Parcelable
