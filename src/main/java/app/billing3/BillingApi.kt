/*
 * Declares the Retrofit HTTP calls for billing: summaries, invoice lists and invoice details from
 * several backends (home, per-line, landline), the digital-billing subscription lifecycle, and a
 * promotions lookup. Retrofit builds the implementation from the annotations, and the interface
 * holds no state. Each call returns the HTTP Response wrapping a GalnorixResponse envelope. Most
 * paths are relative and resolve under the base URL. The promotions path starts with "/", so
 * Retrofit resolves it from the host root and drops any path in the base URL.
 */
package app.billing3

import retrofit2.Response
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import com.zendalix.mobile.commons.api.model.DataSourceType
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls return the raw Retrofit Response rather than the body, so callers can check the HTTP
 * status and error body before unwrapping the GalnorixResponse envelope.
 */
interface BillingApi {
    /**
     * The service is identified by query parameters here, while getLandlineSummary puts the id in
     * the path.
     */
    @GET("billing-summary/v2/summary")
    suspend fun getBillingSummary(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
    ): Response<GalnorixResponse<BillingSummaryResponse>>

    /**
     * Retrofit URL-encodes the path value. The enum datasource is turned into its query string by
     * the configured string converter, which is toString() by default.
     */
    @GET("home-billing/v4/{contract}/invoices")
    suspend fun getHomeInvoices(
        @Path("contract") contract: String,
        @Query("documentType") documentType: String,
        @Query("gender") gender: String,
        @Query("documentNumber") documentNumber: String,
        @Query("datasource") datasource: DataSourceType
    ): Response<GalnorixResponse<Billing>>

    /**
     * Pass the same contract and datasource used for the list, so the detail is read from the same
     * source.
     */
    @GET("home-billing/v4/{contract}/invoices/{invoice_id}")
    suspend fun getHomeInvoiceDetail(
        @Path("contract") contract: String,
        @Path("invoice_id") invoiceId: String,
        @Query("datasource") datasource: DataSourceType
    ): Response<GalnorixResponse<InvoiceDetail>>

    /**
     * Per-line variant, keyed only by lineNumber, with no datasource or document parameters.
     */
    @GET("billings/v2/{lineNumber}/invoices")
    suspend fun getBillingInvoices(
        @Path("lineNumber") lineNumber: String
    ): Response<GalnorixResponse<Billing>>

    @GET("billings/v2/{lineNumber}/invoices/{invoice_id}")
    suspend fun getBillingInvoiceDetail(
        @Path("lineNumber") lineNumber: String,
        @Path("invoice_id") invoiceId: String
    ): Response<GalnorixResponse<InvoiceDetail>>

    @GET("landline-billing/v2/{service_id}/summary")
    suspend fun getLandlineSummary(
        @Path("service_id") serviceId: String
    ): Response<GalnorixResponse<BillingSummaryResponse>>

    @GET("landline-billing/v2/{service_id}/invoices")
    suspend fun getLandlineInvoices(
        @Path("service_id") serviceId: String
    ): Response<GalnorixResponse<Billing>>

    /**
     * Same prefix as the invoice list, with a product id segment added, and it returns a full
     * Billing.
     */
    @GET("landline-billing/v2/{service_id}/invoices/{product_id}")
    suspend fun getProductInvoices(
        @Path("service_id") serviceId: String,
        @Path("product_id") productId: String
    ): Response<GalnorixResponse<Billing>>

    /**
     * The segment is "invoice" (singular), which separates this route from getProductInvoices.
     */
    @GET("landline-billing/v2/{service_id}/invoice/{invoice_id}")
    suspend fun getLandlineInvoiceDetail(
        @Path("service_id") serviceId: String,
        @Path("invoice_id") invoiceId: String
    ): Response<GalnorixResponse<InvoiceDetail>>

    @GET("landline-billing/v2/{service_id}/arragement")
    suspend fun getCopperBillingAgreements(
        @Path("service_id") serviceId: String
    ): Response<GalnorixResponse<CopperBillingAgreements>>

    /**
     * GET, PUT, POST and DELETE below share this path and query pair, so the HTTP verb alone picks
     * read, update, create or delete.
     */
    @GET("billing-fol/v1/fol")
    suspend fun getDigitalBilling(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<DigitalBillingResponse>>

    /**
     * The body type is Any, so the payload is deserialized without a model class.
     */
    @PUT("billing-fol/v1/fol")
    suspend fun updateFolSubscription(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: FolBillingSubscriptionBody
    ): Response<GalnorixResponse<Any>>

    @POST("billing-fol/v1/fol")
    suspend fun createFolSubscription(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: FolBillingSubscriptionBody
    ): Response<GalnorixResponse<Any>>

    @DELETE("billing-fol/v1/fol")
    suspend fun deleteFolSubscription(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<Any>>

    /**
     * The leading "/" makes this an absolute path on the host, unlike every other route here.
     */
    @POST("/customer-retention/v1/promotions/{serviceId}/find")
    suspend fun findMartechBanner(
        @Path("serviceId") serviceId: String,
        @Body request: MartechBannerBody
    ): Response<GalnorixResponse<MartechBannerResponse>>
}
