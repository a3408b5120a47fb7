/*
 * Holds the loading flag, error flag and success-preference content for the Mercado Pago loader
 * screen. It starts out loading, with no error and an empty preference. Equality and hashing
 * compare all three fields by value, so two states with the same values count as equal.
 */
package app.mercadopago

import ar.com.zalvafen.galnorix.view.model.BaseContent

class MercadoPagoLoaderUiState(
  override val loading: Boolean = true,
  override val error: Boolean = false,
  override val content: SuccessPreference = SuccessPreference()
): BaseContent<SuccessPreference> {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MercadoPagoLoaderUiState) return false
    if (loading != other.loading) return false
    if (error != other.error) return false
    if (content != other.content) return false
    return true
  }

  /**
   * Folds the three field hashes together with multiplier 31, so equal states give equal hashes.
   */
  override fun hashCode(): Int {
    var result = loading.hashCode()
    result = 31 * result + error.hashCode()
    result = 31 * result + content.hashCode()
    return result
  }

  override fun toString(): String {
    return "MercadoPagoLoaderUIState(loading=$loading, error=$error, content=$content)"
  }
}
