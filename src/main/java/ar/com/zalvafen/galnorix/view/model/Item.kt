/*
 * Names one typed entry with a mutable selection flag, unselected by default.
 */
package ar.com.zalvafen.galnorix.view.model

data class Item(
        val type: String,
        val name: String,
        var selected:Boolean = false
)
