/*
 * Holds pin, puk and generationDate strings plus a nested QRESIMInfo under the JSON keys shown,
 * each defaulting to empty, and is Parcelable for passing between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ESIMInfoResponse(
    @Json(name = "pin")
    val pin: String = "",
    @Json(name = "puk")
    val puk: String = "",
    @Json(name = "generation_date")
    val generationDate: String = "",
    @Json(name = "qr")
    val eSIMQRInfo: QRESIMInfo = QRESIMInfo()
) : Parcelable
