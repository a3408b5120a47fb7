/*
 * Mutable holder for an optional title and three optional icon integers.
 */
package ar.com.zalvafen.galnorix.view.model

data class ExtraItem(
    var title: String? = "",
    var icon: Int? = null,
    var iconStart: Int? = 0,
    var iconEnd: Int? = 0
)
