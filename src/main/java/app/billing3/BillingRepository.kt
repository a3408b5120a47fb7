/*
 * Declares the billing data contract that callers use in place of the raw BillingApi. Every call
 * suspends and returns an ApiResponse2 rather than a Retrofit Response. Most methods mirror a
 * BillingApi endpoint by name and parameters.
 */
package app.billing3

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import app.api.response.ApiResponse2
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

interface BillingRepository {

    /**
     * Takes a free-form type string, like getBillingSummary.
     */
    suspend fun getBilling(serviceId: String, type: String): ApiResponse2<Billing>

    suspend fun getBillingInvoices(lineNumber: String): ApiResponse2<Billing>

    suspend fun getBillingInvoiceDetail(lineNumber: String, invoiceId: String) : ApiResponse2<InvoiceDetail>

    /**
     * Every identifying field is required. The datasource enum selects the backend source for the
     * home invoices.
     */
    suspend fun getHomeInvoices(
        contract: String,
        documentType: String,
        gender: String,
        documentNumber: String,
        datasource: DataSourceType
    ) : ApiResponse2<Billing>

    suspend fun getHomeInvoiceDetail(
        contract: String,
        invoiceId: String,
        datasource: DataSourceType
    ) : ApiResponse2<InvoiceDetail>

    /**
     * The summary is keyed by serviceId plus type. getLandlineSummary takes only serviceId.
     */
    suspend fun getBillingSummary(serviceId: String, type: String): ApiResponse2<BillingSummaryResponse>

    suspend fun getLandlineSummary(serviceId: String): ApiResponse2<BillingSummaryResponse>

    suspend fun getLandlineInvoices(serviceId: String): ApiResponse2<Billing>

    suspend fun getLandlineInvoiceDetail(serviceId: String, invoiceId: String): ApiResponse2<InvoiceDetail>

    suspend fun getCopperBillingAgreements(serviceId: String): ApiResponse2<CopperBillingAgreements>

    /**
     * Takes a ServiceType enum where BillingApi.getDigitalBilling takes a type string, so an
     * implementation must derive that string.
     */
    suspend fun getDigitalBillingByService(serviceId: String, serviceType: ServiceType): ApiResponse2<DigitalBillingResponse>

    /**
     * The subscription calls return ApiResponse2 of Any?, so callers should check the status
     * rather than read the payload.
     */
    suspend fun updateFolSubscription(serviceId: String, type: String, request: FolBillingSubscriptionBody): ApiResponse2<Any?>

    suspend fun createFolSubscription(serviceId: String, type: String, request: FolBillingSubscriptionBody): ApiResponse2<Any?>

    suspend fun deleteFolSubscription(serviceId: String, type: String): ApiResponse2<Any?>

    /**
     * The request body carries the lookup criteria, and serviceId becomes the path segment.
     */
    suspend fun findMartechBanner(serviceId: String, request: MartechBannerBody): ApiResponse2<MartechBannerResponse>
}
