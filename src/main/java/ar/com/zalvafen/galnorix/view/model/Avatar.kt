/*
 * Holds an avatar id and image, with a mutable flag marking the selected one.
 */
package ar.com.zalvafen.galnorix.view.model

data class Avatar(
    val id: String,
    val image: String = "",
    var selected: Boolean
)
