/*
 * Holds an amount that is already formatted as display text.
 */
package ar.com.zalvafen.galnorix.view.model

data class AmountContent(
    val formattedAmount: String,
)
