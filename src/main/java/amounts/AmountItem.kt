package amounts

/**
 * One choice of the amount-to-pay selector, shown by its title (the due amount or "other amount").
 */
data class AmountItem(val title: String)
