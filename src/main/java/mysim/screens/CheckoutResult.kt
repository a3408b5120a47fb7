/*
 * Sealed result type whose single case carries one eSIM validity flag.
 */
package mysim.screens

sealed class CheckoutResult {
    data class OnCheckoutSuccessESIM(val valid: Boolean) : CheckoutResult()

}
