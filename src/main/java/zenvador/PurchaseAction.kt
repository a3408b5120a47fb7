package zenvador

/**
 * What the RTD fixed-price purchase asks its activity to do; each labelled action is tracked with
 * its label.
 */
sealed class PurchaseAction {
    object Confirm : PurchaseAction()
    data class Close(val label: String) : PurchaseAction()
    data class Retry(val label: String) : PurchaseAction()
    data class OpenTerms(val label: String, val packId: String, val packName: String) : PurchaseAction()
    data class ShowError(val error: String) : PurchaseAction()
    object Ignore : PurchaseAction()
}
