/*
 * Holds availability details: a roaming flag, separate local and roaming AvailableDataDetail sets,
 * and optional credit defaulting to null; it is Parcelable and Moshi-serializable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AvailableDetail(
        @Json(name = "is_roaming_navigation")
        val isRoaming: Boolean,

        @Json(name = "local")
        val localData: AvailableDataDetail,

        @Json(name = "roaming")
        val roamingData: AvailableDataDetail,

        val credit: AvailableCreditData? = null

) : Parcelable
