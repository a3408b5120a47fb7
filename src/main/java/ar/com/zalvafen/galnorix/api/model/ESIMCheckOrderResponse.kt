/*
 * Carries the Boolean read from the JSON key valid, false by default, and can be parcelled.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ESIMCheckOrderResponse(
    @Json(name = "valid") val valid: Boolean = false
) : Parcelable
