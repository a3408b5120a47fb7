/*
 * Holds the analytics fields attached to a plan; every field defaults to null, so any of them can
 * be omitted when parcelled or parsed from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AlsalorMetrics(
        @Json(name = "offered_plan")
        val offeredPlan: String? = null,
        val origin: String? = null,
        @Json(name = "promotion_code")
        val promotionCode: String? = null,
        @Json(name = "promotion_type")
        val promotionType: String? = null
) : Parcelable
