/*
 * Pairs an entry id with a position, mapped to and from JSON by Moshi.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessFavorite(
    val id: Int,
    val position: Int
)
