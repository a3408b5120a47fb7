/*
 * Implements the billing repository by choosing a billing endpoint from the service type and
 * returning that endpoint's ApiResult unchanged.
 */
package ar.com.zalvafen.galnorix.model.billing

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.ServiceType

import app.shared.base.core.data.remote.ApiResult
import ar.com.zalvafen.galnorix.api.service.billing.BillingService
import app.shared.base.core.domain.billing.BillingRepository

class BillingModel(private val billingService: BillingService): BillingRepository {
    override suspend fun fetchBilling(
        customerId: String,
        serviceId: String,
        invoiceDate: String,
        previousInvoiceDate: String,
        serviceType: ServiceType
    ): ApiResult<Billing> {
        // For HOME all four arguments reach the service. Any other type sends only customerId, so
        // serviceId and both dates are ignored.
        return when(serviceType) {
            ServiceType.HOME -> billingService.fetchHomeBilling(customerId, serviceId, invoiceDate, previousInvoiceDate)
            else -> billingService.fetchBilling(customerId)
        }
    }
}
