/*
 * Carries the text of the JSON key url as checkoutURL, empty by default, and can be parcelled.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ESIMCheckoutUrlResponse(
    @Json(name = "url") val checkoutURL: String = ""
) : Parcelable
