package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A particular class which represent a set of data for pills to display at the alsalor offers.
 *
 * @param pill A string representing a pill.
 * @param icon A string representing the icon which this pill uses.
 *
 * @constructor Creates a new [AlsalorPlanPill] instance with the required data.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AlsalorPlanPill(
    val pill: String? = null,
    val icon: String? = null
) : Parcelable
