/*
 * ApiResult-returning contract with the same four methods and parameters as BillingApi, in the
 * same order, each result wrapped in ApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.billing

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface BillingRepository {
    suspend fun fetchBillingHome(accountId: String, billingFrequency: String, dateFrom: String, dateTo: String): ApiResult<Billing>
    suspend fun getInvoiceDetailHome(accountId: String, invoiceId: String): ApiResult<InvoiceDetail>
    suspend fun fetchBilling(accountId: String): ApiResult<Billing>
    suspend fun getInvoiceDetail(accountId: String, invoiceId: String): ApiResult<InvoiceDetail>
}
