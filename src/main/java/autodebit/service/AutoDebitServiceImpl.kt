package autodebit.service

import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import app.api.response.ApiResponse2
import autodebit.api.AutoDebitServiceContract

/**
 * Thin pass-through to the auto debit service contract; each call returns the API response unchanged, with no
 * caching, retry or mapping.
 */
class AutoDebitServiceImpl(private val autoDebitService: AutoDebitServiceContract) : AutoDebitService {

    override suspend fun fetchAutoDebitStatus(
        customerId: String,
        accountId: String
    ): ApiResponse2<Any?> {
        return autoDebitService.getAutoDebitPaymentDetail(customerId, accountId)
    }

    override suspend fun fetchAutoDebitPaymentDetail(
        customerId: String,
        accountId: String
    ): ApiResponse2<AutoDebitPaymentDetail?> {
        return autoDebitService.getAutoDebitPaymentDetail(customerId, accountId)
    }

    /**
     * addAutoDebit and updateAutoDebit are not part of AutoDebitService, so callers holding only
     * the interface cannot reach them.
     */
    suspend fun addAutoDebit(
        customerId: String,
        accountId: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse> {
        return autoDebitService.addAutoDebit(customerId, accountId, request)
    }

    /**
     * Update reuses AddAutoDebitRequest; only the API endpoint differs from add.
     */
    suspend fun updateAutoDebit(
        customerId: String,
        accountId: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse> {
        return autoDebitService.modifyAutoDebit(customerId, accountId, request)
    }

    /** Removes the service's auto debit subscription; type is the service type name. */
    suspend fun removeAutoDebit(serviceId: String, type: String): ApiResponse2<Any> {
        return autoDebitService.removeAutoDebit(serviceId, type)
    }
}
