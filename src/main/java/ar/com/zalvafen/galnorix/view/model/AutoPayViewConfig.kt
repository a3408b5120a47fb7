/*
 * Pairs an auto-pay page with the title to show for it.
 */
package ar.com.zalvafen.galnorix.view.model

data class AutoPayViewConfig(
    val page: AutoPayPage,
    val title: String
)
