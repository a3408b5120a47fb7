/*
 * Request body carrying a market, section ID, product type and a list of quick-access favorites.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickFavoritesRequest(
    val market: String,
    val sectionId: String,
    val productType: String,
    val favorites: List<QuickAccessFavorite>
)
