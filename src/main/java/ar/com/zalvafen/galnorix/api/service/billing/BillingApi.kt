/*
 * Retrofit billing endpoints in two families. The home-billing/v3 paths are keyed by account and
 * filtered by frequency and a date range. The billings/v2 paths are keyed by line number and have
 * no filters. Each family lists invoices and fetches one invoice's detail by invoice_id.
 */
package ar.com.zalvafen.galnorix.api.service.billing

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BillingApi {

    /**
     * All three query filters are required strings.
     */
    @GET("home-billing/v3/{accountId}/invoices")
    suspend fun fetchBillingHome(
        @Path("accountId") accountId: String,
        @Query("billingFrequency") billingFrequency: String,
        @Query("dateFrom") dateFrom: String,
        @Query("dateTo") dateTo: String
    ): Response<GalnorixResponse<Billing>>

    @GET("home-billing/v3/{accountId}/invoices/{invoice_id}")
    suspend fun getInvoiceDetailHome(
        @Path("accountId") accountId: String,
        @Path("invoice_id") invoiceId: String
    ): Response<GalnorixResponse<InvoiceDetail>>

    /**
     * The argument called accountId fills the lineNumber path segment, both here and in
     * getInvoiceDetail.
     */
    @GET("billings/v2/{lineNumber}/invoices")
    suspend fun fetchBilling(@Path("lineNumber") accountId: String): Response<GalnorixResponse<Billing>>

    @GET("billings/v2/{lineNumber}/invoices/{invoice_id}")
    suspend fun getInvoiceDetail(
        @Path("lineNumber") accountId: String,
        @Path("invoice_id") invoiceId: String
    ): Response<GalnorixResponse<InvoiceDetail>>
}
