/*
 * A pack's code, name and optional type, keyed by the same JSON names; type defaults to null, and
 * Parcelize makes it Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: PackType? = null
) : Parcelable
