/*
 * Two contract kinds, home and mobile, carrying no extra data.
 */
package ar.com.zalvafen.galnorix.view.model

enum class TypeContract {
    HOME, MOBILE
}
