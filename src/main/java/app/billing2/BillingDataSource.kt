/*
 * Declares the suspend operations for reading billing data (invoices, summaries, copper
 * agreements, digital billing and banners) and for sending FolBillingSubscriptionBody payloads,
 * each returning its payload wrapped in ApiResponse2. BillingRepository implements it by
 * delegating each call to the billing3 repository, so callers depend on this interface instead of
 * that service. Every method is a suspend function and must be called from a coroutine.
 */
package app.billing2

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

interface BillingDataSource {
    suspend fun getBilling(id: String) : ApiResponse2<Billing>
    suspend fun getDigitalBilling(id: String, serviceType: ServiceType) : ApiResponse2<DigitalBillingResponse>
    suspend fun getCopperBillingAgreements(id: String) : ApiResponse2<CopperBillingAgreements>
    suspend fun sendFolSubscription(id: String,accountId: String, body: FolBillingSubscriptionBody) : ApiResponse2<Any?>
    suspend fun getBillingSummaryForAccount(id: String, accountId: String) : ApiResponse2<BillingSummaryResponse>
    suspend fun getBillingForAccount(id: String, accountId: String) : ApiResponse2<Billing>
    /**
     * serviceType decides which lookup is made; in BillingRepository only HOME and FWA make use of
     * accountId, serviceId, productId and dataSourceType.
     */
    suspend fun getBillingForService(id: String, accountId: String, serviceId: String, productId: String, serviceType: ServiceType, dataSourceType: DataSourceType) : ApiResponse2<Billing>
    suspend fun getBillingDocument(id: String, accountId: String) : ApiResponse2<Any?>
    suspend fun getBillingSummary(id: String) : ApiResponse2<BillingSummaryResponse>
    suspend fun updateFolSubscription(id: String, accountId: String, body: FolBillingSubscriptionBody) : ApiResponse2<Any?>
    suspend fun getMartechBanner(id: String, body: MartechBannerBody) : ApiResponse2<MartechBannerResponse>
}
