/*
 * Holds an optional item list that defaults to null, kept distinct from an empty list.
 */
package ar.com.zalvafen.galnorix.view.model

data class UIState<T>(
    val listItems: List<T>? = null,
)
