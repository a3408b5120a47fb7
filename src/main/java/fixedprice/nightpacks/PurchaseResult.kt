package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse

/**
 * Outcome of a pack purchase, reported by the payment-in-progress screen.
 */
sealed class PurchaseResult {
    data class OnSuccess(
        val zenvaDorResponse: ZenvaDorResponse,
        val transactionId: String
    ) : PurchaseResult()
    /**
     * errorMessage may be null; errorCode comes from either a business error or a transport error.
     */
    data class OnFailedPurchase(
        val errorCode: Int,
        val errorMessage: String?
    ) : PurchaseResult()
}
