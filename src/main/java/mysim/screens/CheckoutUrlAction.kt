/*
 * Reports either a fetched checkout URL string or a failure to fetch one.
 */
package mysim.screens

sealed class CheckoutUrlAction {

    data class OnSuccessGetCheckoutUrl(val url: String) : CheckoutUrlAction()

    data object OnErrorGetCheckoutUrl : CheckoutUrlAction()
}
