/*
 * Holds one optional entry with title, description, category, subtype, tag and action, each
 * defaulting to null so any subset of keys can build it; it is Parcelable, and its JSON conversion
 * is done by ExtraFixedPriceElementJsonAdapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.view.model.Tag
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true
)
@Parcelize
data class ExtraFixedPriceElement(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "category") val category: String? = null,
    @Json(name = "subtype") val subtype: String? = null,
    @Json(name = "tag") val tag: Tag? = null,
    @Json(name = "action") val action: ActionLink? = null
) : Parcelable
