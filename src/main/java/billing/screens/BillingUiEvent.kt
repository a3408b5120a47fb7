package billing.screens

/**
 * Sealed, so handlers of user actions must stay exhaustive when a case is added.
 */
sealed class BillingUiEvent {

    data object OnDisclaimerClick : BillingUiEvent()

    data class OnPayButtonClick(val isSubscribed:Boolean) : BillingUiEvent()

    data object OnAutomaticDebitEdit : BillingUiEvent()
    data class OnDropDownUIInteraction(val title:String,val expanded:Boolean) : BillingUiEvent()
    data class OnKnowMoreClick(val element: Int, val status: Int) : BillingUiEvent()
}
