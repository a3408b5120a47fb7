/*
 * Request body carrying market, section, product type and the favorites list.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickFavoritesRequest(
    val market: String,
    val sectionId: String,
    val productType: String,
    val favorites: List<QuickAccessFavorite>
)
