/*
 * Holds an integer amount with its unit string, read from JSON and passed through Parcels.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PendingRequestAmount(val amount: Int, val unit: String) : Parcelable
