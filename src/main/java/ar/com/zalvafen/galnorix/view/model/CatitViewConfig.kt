/*
 * Per-page screen setup; the secondary button defaults to hidden with empty text.
 */
package ar.com.zalvafen.galnorix.view.model

data class CatitViewConfig(
    val page: CatitPage,
    val title: String,
    val primaryButtonText: String,
    val secondaryButtonText: String = "",
    val secondaryButtonIsVisibe: Boolean = false
)
