package navigation

/**
 * Where the extras purchase dialog leads: the payment methods for the offer, or out of the dialog.
 */
sealed class ExtrasPurchaseNavigation {
    object GoToPaymentMethods : ExtrasPurchaseNavigation()
    object Close : ExtrasPurchaseNavigation()
}
