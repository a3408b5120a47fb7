/*
 * Holds confirm-payment state: loading and error flags, SuccessPayment content, optional error
 * code and message.
 */
package payments2

import ar.com.zalvafen.galnorix.view.model.BaseContent

data class ConfirmPaymentUiState(
    override val loading: Boolean = false,
    override val error: Boolean = false,
    override val content: SuccessPayment = SuccessPayment(),
    val errorCode: Int? = null,
    val errorMessage: String? = null
) : BaseContent<SuccessPayment>
