/*
 * Holds a duration as an integer amount and a unit text, defaulting to zero and empty text, and
 * can be parcelled or mapped to JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DurationTimeline(
    val amount: Int = 0,
    val unit: String = ""
) : Parcelable
