/*
 * View-state contract that pairs covariant content with error and loading flags.
 */
package ar.com.zalvafen.galnorix.view.model

interface BaseContent<out T> {
    val content: T
    val error: Boolean
    val loading: Boolean
}
