/*
 * Holds an optional ZenvaDorResponse and a transaction id, which defaults to empty.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse

data class PaymentInProcessUiState(
    val content: ZenvaDorResponse? = null,
    val transactionId: String = ""
)
