package app.billing3

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import network.ApiResponse
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Billing operations return ApiResponse instead of a raw Response, so implementations decide how
 * HTTP status and body turn into success or failure.
 */
interface BillingRepository {

    suspend fun getBilling(serviceId: String, type: String): ApiResponse<Billing>

    suspend fun getBillingInvoices(lineNumber: String): ApiResponse<Billing>

    suspend fun getBillingInvoiceDetail(lineNumber: String, invoiceId: String) : ApiResponse<InvoiceDetail>

    /**
     * The identity fields are forwarded together, so they must describe the holder of the given
     * contract.
     */
    suspend fun getHomeInvoices(
        contract: String,
        documentType: String,
        gender: String,
        documentNumber: String,
        datasource: DataSourceType
    ) : ApiResponse<Billing>

    /**
     * datasource should match the one used to list the invoice being opened.
     */
    suspend fun getHomeInvoiceDetail(
        contract: String,
        invoiceId: String,
        datasource: DataSourceType
    ) : ApiResponse<InvoiceDetail>

    suspend fun getBillingSummary(serviceId: String, type: String): ApiResponse<BillingSummaryResponse>

    suspend fun getLandlineSummary(serviceId: String): ApiResponse<BillingSummaryResponse>

    suspend fun getLandlineInvoices(serviceId: String): ApiResponse<Billing>

    suspend fun getLandlineInvoiceDetail(serviceId: String, invoiceId: String): ApiResponse<InvoiceDetail>

    suspend fun getCopperBillingAgreements(serviceId: String): ApiResponse<CopperBillingAgreements>

    /**
     * Unlike the other FOL methods, this takes a ServiceType instead of a type string, so
     * implementations must derive the type value themselves.
     */
    suspend fun getDigitalBillingByService(serviceId: String, serviceType: ServiceType): ApiResponse<DigitalBillingResponse>

    /**
     * create, update and delete take the same serviceId and type pair, so one subscription is
     * addressed by both values.
     */
    suspend fun updateFolSubscription(serviceId: String, type: String, request: FolBillingSubscriptionBody): ApiResponse<Any>

    suspend fun createFolSubscription(serviceId: String, type: String, request: FolBillingSubscriptionBody): ApiResponse<Any>

    suspend fun deleteFolSubscription(serviceId: String, type: String): ApiResponse<Any>

    suspend fun findMartechBanner(serviceId: String, request: MartechBannerBody): ApiResponse<MartechBannerResponse>
}
