/*
 * Parcelable reply holding a preference id and URL, read from the keys preference_id and
 * preference_url.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BillingPreferenceResponse(
	@Json(name ="preference_id")
	val preferenceId: String,
	@Json(name = "preference_url")
	val preferenceUrl: String
) : Parcelable
