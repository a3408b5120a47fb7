/*
 * Describes a TV entry by its name and a list of extra services, the list being stored under the
 * JSON key "extras".
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TvInfo(
	@Json(name = "name") val name: String,
	@Json(name = "extras") val extraServices: List<ExtraService>
) : Parcelable
