/*
 * Declares the suspend calls for invoice detail and for fetching an invoice as a raw okhttp
 * ResponseBody, each wrapped in ApiResponse2. InvoiceRepository implements it over the billing3
 * repository and a DownloaderContract.
 */
package app.billing2

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import okhttp3.ResponseBody

interface InvoiceDataSource {
    suspend fun getInvoiceDetail(
        id: String,
        invoiceId: String
    ): ApiResponse2<InvoiceDetail>

    suspend fun getInvoiceDetailForService(
        id: String,
        invoiceId: String,
        serviceType: ServiceType,
        dataSourceType: DataSourceType
    ): ApiResponse2<InvoiceDetail>

    suspend fun downloadInvoice(id: String): ApiResponse2<ResponseBody>
}
