package screens

/**
 * What the extras confirmation asks its activity to do.
 */
sealed class ExtrasPurchaseAction {
    object Close : ExtrasPurchaseAction()
    object ViewTerms : ExtrasPurchaseAction()
    data class Purchase(val extraId: String) : ExtrasPurchaseAction()
    object Refresh : ExtrasPurchaseAction()
    data class SetCategory(val category: String) : ExtrasPurchaseAction()
}
