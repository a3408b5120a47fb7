/*
 * Names the three button actions that the pack purchase error screen can send back to its caller.
 */
package analytics.events

sealed class PacksPurchaseErrorAction {
    data object OnKnowAllPacksClick : PacksPurchaseErrorAction()

    data object OnChooseAnotherPaymentMethodClick : PacksPurchaseErrorAction()

    data object OnRechargeCreditClick : PacksPurchaseErrorAction()
}
