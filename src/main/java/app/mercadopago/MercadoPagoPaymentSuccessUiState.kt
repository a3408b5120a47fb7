/*
 * Holds the loading flag, error flag and payment-preference content for the payment-success
 * screen. It starts out loading, with no error and a default preference. Equality, hashing and
 * printing all use these three fields, so two states with matching values are equal and hash
 * alike.
 */
package app.mercadopago

import ar.com.zalvafen.galnorix.view.model.BaseContent

class MercadoPagoPaymentSuccessUiState (
  override val loading: Boolean = true,
  override val error: Boolean = false,
  override val content: PaymentPreference = PaymentPreference()
): BaseContent<PaymentPreference> {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MercadoPagoPaymentSuccessUiState) return false
    if (loading != other.loading) return false
    if (error != other.error) return false
    if (content != other.content) return false
    return true
  }

  /**
   * Field order matters: swapping loading and error changes the resulting hash.
   */
  override fun hashCode(): Int {
    var result = loading.hashCode()
    result = 31 * result + error.hashCode()
    result = 31 * result + content.hashCode()
    return result
  }

  override fun toString(): String {
    return "MercadoPagoPaymentSuccessUIState(loading=$loading, error=$error, content=$content)"
  }
}
