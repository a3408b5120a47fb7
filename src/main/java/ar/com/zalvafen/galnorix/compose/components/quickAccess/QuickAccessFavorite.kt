/*
 * Pairs a quick-access entry id with a position, read and written as JSON.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessFavorite(
    val id: Int,
    val position : Int
) {
}
