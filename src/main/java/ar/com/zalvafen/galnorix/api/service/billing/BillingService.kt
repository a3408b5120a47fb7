/*
 * Wraps the billing endpoints of a lazily built Retrofit client in suspend functions that return
 * ApiResult. Every method switches to Dispatchers.IO and passes its arguments unchanged to the
 * matching BillingApi call. It then converts the response with toApiResult and sends any Exception
 * to BaseService's handleError, so callers get a result value rather than a thrown error.
 */
package ar.com.zalvafen.galnorix.api.service.billing

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.billing.BillingApi
import ar.com.zalvafen.galnorix.api.service.billing.BillingRepository
import ar.com.zalvafen.galnorix.api.service.toApiResult
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingService : BaseService(), BillingRepository {
    /**
     * The client is built on first use, not when the service is constructed, and is reused by
     * every later call. Kotlin's default lazy mode synchronizes this, so concurrent first calls
     * still create it only once.
     */
    private val billingApi: BillingApi by lazy {
        RetrofitFactory.create(
            BillingApi::class.java
        )
    }

    /**
     * The account, frequency and both dates go to the API as plain strings. No parsing or
     * validation is done here.
     */
    override suspend fun fetchBillingHome(
        accountId: String,
        billingFrequency: String,
        dateFrom: String,
        dateTo: String
    ): ApiResult<Billing> = withContext(Dispatchers.IO) {
        try {
            val request: BillingApi = billingApi
            val result = request.fetchBillingHome(
                accountId,
                billingFrequency,
                dateFrom,
                dateTo
            )
            result.toApiResult()
        } catch (e: Exception) {
            // Catches failures from both the network call and toApiResult, and turns them into the
            // ApiResult that BaseService builds.
            handleError(e)
        }
    }

    override suspend fun getInvoiceDetailHome(
        accountId: String,
        invoiceId: String
    ): ApiResult<InvoiceDetail> = withContext(Dispatchers.IO) {
        try {
            val request: BillingApi = billingApi
            val result = request.getInvoiceDetailHome(
                accountId,
                invoiceId
            )
            result.toApiResult()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Needs only the account id, unlike fetchBillingHome, and follows the same IO, conversion and
     * error path.
     */
    override suspend fun fetchBilling(accountId: String): ApiResult<Billing> = withContext(Dispatchers.IO) {
        try {
            val request: BillingApi = billingApi
            val result = request.fetchBilling(accountId)
            result.toApiResult()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override suspend fun getInvoiceDetail(
        accountId: String,
        invoiceId: String
    ): ApiResult<InvoiceDetail> = withContext(Dispatchers.IO) {
        try {
            val request: BillingApi = billingApi
            val result = request.getInvoiceDetail(
                accountId,
                invoiceId
            )
            result.toApiResult()
        } catch (e: Exception) {
            handleError(e)
        }
    }

}
