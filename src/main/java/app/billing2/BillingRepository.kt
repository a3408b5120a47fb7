/*
 * Adapts the billing3 repository, imported under the alias BillingService, to the
 * BillingDataSource interface. Each override makes exactly one call on billingService and returns
 * that ApiResponse2 unchanged, adding no caching, retries or error handling of its own. The only
 * branch is in getBillingForService, which picks the service call from the service type.
 */
package app.billing2

import app.api.response.ApiResponse2
import app.billing3.BillingRepository as BillingService
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

class BillingRepository(private val billingService: BillingService) : BillingDataSource {
    /**
     * The lookups that take only id, this one and getBillingSummary, are served by the landline
     * calls of billingService, with no account filter applied.
     */
    override suspend fun getBilling(id: String): ApiResponse2<Billing> {
        return billingService.getLandlineInvoices(id)
    }

    override suspend fun getDigitalBilling(
        id: String,
        serviceType: ServiceType
    ): ApiResponse2<DigitalBillingResponse> {
        return billingService.getDigitalBillingByService(id, serviceType)
    }

    override suspend fun getCopperBillingAgreements(id: String): ApiResponse2<CopperBillingAgreements> {
        return billingService.getCopperBillingAgreements(id)
    }

    override suspend fun sendFolSubscription(
        id: String,
        accountId: String,
        body: FolBillingSubscriptionBody
    ): ApiResponse2<Any?> {
        return billingService.updateFolSubscription(id, accountId, body)
    }

    override suspend fun getBillingSummaryForAccount(
        id: String,
        accountId: String
    ): ApiResponse2<BillingSummaryResponse> {
        return billingService.getBillingSummary(id, accountId)
    }

    /**
     * The per-account lookups pass id and accountId straight through in that order.
     */
    override suspend fun getBillingForAccount(id: String, accountId: String): ApiResponse2<Billing> {
        return billingService.getBilling(id, accountId)
    }

    override suspend fun getBillingForService(
        id: String,
        accountId: String,
        serviceId: String,
        productId: String,
        serviceType: ServiceType,
        dataSourceType: DataSourceType
    ): ApiResponse2<Billing> {
        // HOME and FWA take the home-invoice path, which is the only one that needs accountId,
        // serviceId, productId and dataSourceType. For example, serviceType FWA calls
        // getHomeInvoices with all five values. Every other service type calls getBillingInvoices
        // with id alone, so the remaining arguments are not used on that path.
        return if (
            serviceType == ServiceType.HOME ||
            serviceType == ServiceType.FWA
        ) {
            billingService.getHomeInvoices(id, accountId, serviceId, productId, dataSourceType)
        }
        else {
            billingService.getBillingInvoices(id)
        }
    }

    override suspend fun getBillingDocument(
        id: String,
        documentId: String
    ): ApiResponse2<Any?> {
        return billingService.deleteFolSubscription(id, documentId)
    }

    override suspend fun getBillingSummary(id: String): ApiResponse2<BillingSummaryResponse> {
        return billingService.getLandlineSummary(id)
    }

    override suspend fun updateFolSubscription(
        id: String,
        accountId: String,
        body: FolBillingSubscriptionBody
    ): ApiResponse2<Any?> {
        return billingService.createFolSubscription(id, accountId, body)
    }

    override suspend fun getMartechBanner(
        id: String,
        body: MartechBannerBody
    ): ApiResponse2<MartechBannerResponse> {
        return billingService.findMartechBanner(id, body)
    }
}
