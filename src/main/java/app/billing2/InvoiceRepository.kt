/*
 * Serves invoice detail through the billing3 repository and invoice files through a
 * DownloaderContract. Each method is a single delegated call whose ApiResponse2 is returned as is.
 */
package app.billing2

import app.billing3.BillingRepository as BillingService
import app.download2.DownloaderContract
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import app.api.response.ApiResponse2
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import okhttp3.ResponseBody

class InvoiceRepository(
    private val billingService: BillingService,
    private val downloaderService: DownloaderContract,
) : InvoiceDataSource {

    override suspend fun getInvoiceDetail(
        id: String,
        invoiceId: String
    ): ApiResponse2<InvoiceDetail> {
        return billingService.getLandlineInvoiceDetail(id, invoiceId)
    }

    override suspend fun getInvoiceDetailForService(
        id: String,
        invoiceId: String,
        serviceType: ServiceType,
        dataSourceType: DataSourceType
    ): ApiResponse2<InvoiceDetail> {
        // HOME and FWA use the home detail call, the only path that takes dataSourceType; any
        // other service type reads the billing invoice detail with id and invoiceId only.
        return if (
            serviceType == ServiceType.HOME ||
            serviceType == ServiceType.FWA
        ) {
            billingService.getHomeInvoiceDetail(id, invoiceId, dataSourceType)
        }
        else {
            billingService.getBillingInvoiceDetail(id, invoiceId)
        }
    }

    /**
     * The ResponseBody is passed back unread, so the caller is the one that consumes and closes
     * it.
     */
    override suspend fun downloadInvoice(invoiceId: String) : ApiResponse2<ResponseBody> {
        return downloaderService.getPdfFile(invoiceId)
    }
}
