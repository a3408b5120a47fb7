/*
 * Holds an optional item category from the item_category JSON key, null when the key is absent.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PackMetrics(
    @Json(name = "item_category")
    val itemCategory: String? = null
): Parcelable
