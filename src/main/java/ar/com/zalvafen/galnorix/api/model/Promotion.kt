package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON key date_applied maps to dateApplied; description is required, and the other two
 * default to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Promotion(val description: String,
                     @Json(name = "date_applied") val dateApplied: String? = null,
                     val period: String? = null ) : Parcelable
