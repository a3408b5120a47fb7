/*
 * Implements the billing-detail repository by handing each call to a service. Downloads go
 * straight to the downloader. Invoice detail requests go to one of two billing endpoints, chosen
 * by service type. Neither method changes or caches anything: the service's ApiResult is returned
 * as it is.
 */
package ar.com.zalvafen.galnorix.model.billing

import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.api.model.ServiceType

import app.shared.base.core.data.remote.ApiResult
import ar.com.zalvafen.galnorix.api.service.billing.BillingService
import app.shared.base.core.data.remote.download.DownloaderService
import app.shared.base.core.domain.billing.BillingDetailRepository

import m.e0

class BillingDetailModel(
    private val billingService: BillingService,
    private val downloaderService: DownloaderService
) : BillingDetailRepository {
    override suspend fun downloadFile(fileUrl: String): ApiResult<e0> {
        return downloaderService.downloadFile(fileUrl)
    }

    override suspend fun getInvoiceDetail(
        customerId: String,
        serviceId: String,
        serviceType: ServiceType
    ): ApiResult<InvoiceDetail> {
        // Only HOME uses the home endpoint; every other ServiceType value falls to the general
        // one.
        return when (serviceType) {
            ServiceType.HOME -> billingService.fetchHomeInvoiceDetail(customerId, serviceId)
            else -> billingService.fetchInvoiceDetail(customerId, serviceId)
        }
    }
}
