/*
 * Holds b64, size and format strings under the same JSON keys, each defaulting to empty, so
 * QRESIMInfo() works as ESIMInfoResponse's default qr value.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class QRESIMInfo(
    @Json(name = "b64")
    val b64: String = "",
    @Json(name = "size")
    val size: String = "",
    @Json(name = "format")
    val format: String = ""
) : Parcelable
