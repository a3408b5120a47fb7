/*
 * Profile record whose selected flag is a var that can change in place, which also changes its
 * equals and hashCode results.
 */
package ar.com.zalvafen.galnorix.view.model

data class Profile (
    val id: String? = null,
    val name: String,
    val image: String = "",
    var selected: Boolean
)
