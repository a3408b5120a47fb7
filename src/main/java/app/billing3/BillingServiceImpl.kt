/*
 * Exposes billing operations as suspend functions, each making exactly one call to a single shared
 * network interface: invoice lists, summaries and invoice details for several sources,
 * digital-billing status, subscription create, update and delete, and a banner lookup. Every
 * method takes the same path: switch to the IO dispatcher, pass its arguments straight through to
 * the matching interface method, and convert the raw result with toApiResponseGeneric. If that
 * throws, the method returns mapException's result instead, so callers deal with a wrapped
 * response. The methods share no state besides the lazily built interface, and need no particular
 * call order.
 */
package app.billing3

import app.api.mapper.toApiResponseGeneric
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Implementación de [BillingRepository] que delega en [BillingApi], creada de forma lazy.
 *
 * Cada llamada corre en [Dispatchers.IO]; las excepciones se convierten con [mapException].
 */
class BillingServiceImpl : ApiErrorMapper(), BillingRepository {

    /**
     * Whichever method runs first builds the interface, and every method of this instance reuses
     * it afterwards. That first access happens inside withContext(Dispatchers.IO), so construction
     * also runs off the caller's thread. Kotlin's default lazy is synchronized, so concurrent
     * first calls still yield one instance.
     */
    private val api: BillingApi by lazy { ServiceFactory.create(BillingApi::class.java) }

    override suspend fun getBilling(
        customerId: String,
        productId: String
    ): ApiResponse2<Billing> = withContext(Dispatchers.IO) {
        // The try/catch is the lambda's result expression, so both branches must produce an
        // ApiResponse2<Billing>. Likewise, mapException must yield a value compatible with the
        // return type of every method that uses it.
        try {
            api.getProductInvoices(customerId, productId).toApiResponseGeneric()
        } catch (e: Exception) {
            // This catch covers exceptions from the remote call and from the conversion alike.
            mapException(e)
        }
    }

    override suspend fun getHomeInvoices(
        customerId: String,
        entityId: String,
        account: String,
        product: String,
        systemId: DataSourceType
    ): ApiResponse2<Billing> = withContext(Dispatchers.IO) {
        try {
            // The five values are forwarded in the order they arrive, and four of them are
            // Strings. A swapped customer, entity, account or product argument would still compile
            // and reach the interface unchanged.
            api.getHomeInvoices(customerId, entityId, account, product, systemId)
                .toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getBillingSummary(
        customerId: String,
        productId: String
    ): ApiResponse2<BillingSummaryResponse> = withContext(Dispatchers.IO) {
        try {
            api.getBillingSummary(customerId, productId).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getBillingInvoiceDetail(
        customerId: String,
        invoiceId: String
    ): ApiResponse2<InvoiceDetail> = withContext(Dispatchers.IO) {
        try {
            api.getBillingInvoiceDetail(customerId, invoiceId).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getHomeInvoiceDetail(
        customerId: String,
        invoiceId: String,
        systemId: DataSourceType
    ): ApiResponse2<InvoiceDetail> = withContext(Dispatchers.IO) {
        try {
            api.getHomeInvoiceDetail(customerId, invoiceId, systemId)
                .toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getDigitalBillingByService(
        customerId: String,
        service: ServiceType
    ): ApiResponse2<DigitalBillingResponse> = withContext(Dispatchers.IO) {
        try {
            // The service is sent as the text of its name property rather than as the typed value.
            // Whatever that property returns is exactly what the interface receives.
            api.getDigitalBilling(customerId, service.name).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * The landline methods are keyed only by customer id, unlike the product- or invoice-scoped
     * methods above.
     */
    override suspend fun getLandlineInvoices(customerId: String): ApiResponse2<Billing> =
        withContext(Dispatchers.IO) {
            try {
                api.getLandlineInvoices(customerId).toApiResponseGeneric()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getLandlineInvoiceDetail(
        customerId: String,
        invoiceId: String
    ): ApiResponse2<InvoiceDetail> = withContext(Dispatchers.IO) {
        try {
            // The customer id and invoice id are both Strings, so the compiler cannot catch them
            // being passed in the wrong order.
            api.getLandlineInvoiceDetail(customerId, invoiceId).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getLandlineSummary(customerId: String): ApiResponse2<BillingSummaryResponse> =
        withContext(Dispatchers.IO) {
            try {
                api.getLandlineSummary(customerId).toApiResponseGeneric()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getBillingInvoices(customerId: String): ApiResponse2<Billing> =
        withContext(Dispatchers.IO) {
            try {
                api.getBillingInvoices(customerId).toApiResponseGeneric()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getCopperBillingAgreements(customerId: String): ApiResponse2<CopperBillingAgreements> =
        withContext(Dispatchers.IO) {
            try {
                api.getCopperBillingAgreements(customerId).toApiResponseGeneric()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    /**
     * The star-projected return type gives callers no typed payload. They can rely on the
     * wrapper's outcome but cannot read a body without a cast.
     */
    override suspend fun createFolSubscription(
        customerId: String,
        productId: String,
        body: FolBillingSubscriptionBody
    ): ApiResponse2<*> = withContext(Dispatchers.IO) {
        try {
            api.createFolSubscription(customerId, productId, body).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * This follows the same arguments and path as creation but calls a different interface method.
     * The class forwards the body unchanged and does not check it.
     */
    override suspend fun updateFolSubscription(
        customerId: String,
        productId: String,
        body: FolBillingSubscriptionBody
    ): ApiResponse2<*> = withContext(Dispatchers.IO) {
        try {
            api.updateFolSubscription(customerId, productId, body).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun deleteFolSubscription(
        customerId: String,
        productId: String
    ): ApiResponse2<*> = withContext(Dispatchers.IO) {
        // Deletion sends no body, only the customer and product identifiers.
        try {
            api.deleteFolSubscription(customerId, productId).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun findMartechBanner(
        customerId: String,
        body: MartechBannerBody
    ): ApiResponse2<MartechBannerResponse> = withContext(Dispatchers.IO) {
        try {
            // Nothing is cached here, so every call invokes the interface again with the given
            // body.
            api.findMartechBanner(customerId, body).toApiResponseGeneric()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
