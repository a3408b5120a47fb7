/*
 * A suspending contract for reading a customer account's auto debit state: one call returns an
 * untyped status response, the other a typed payment detail.
 */
package autodebit.service

import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import app.api.response.ApiResponse2

interface AutoDebitService {

    suspend fun fetchAutoDebitStatus(
        customerId: String,
        accountId: String
    ): ApiResponse2<Any?>

    suspend fun fetchAutoDebitPaymentDetail(
        customerId: String,
        accountId: String
    ): ApiResponse2<AutoDebitPaymentDetail?>
}
