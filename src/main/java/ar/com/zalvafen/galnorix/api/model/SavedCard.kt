/*
 * Describes a stored card read from snake_case JSON keys. Only cardType may be missing, and it
 * then defaults to null; every other field is required. It is Parcelable, so it can travel in
 * Android bundles.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SavedCard(
    @Json(name = "id") val id: String,
    @Json(name = "card_type") val cardType: CardType? = null,
    @Json(name = "is_expired") val isExpired: Boolean,
    @Json(name = "saved_type") val savedType: List<SavedType>,
    @Json(name = "can_be_removed") val canRemoved: Boolean,
    @Json(name = "number") val number: String,
    @Json(name = "card_brand") val brand: CardBrand
) : Parcelable
