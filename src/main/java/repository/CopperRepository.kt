package repository

import app.billing3.BillingRepository

/**
 * The billing agreements (arrangements) of a copper home service, by its line number.
 */
class CopperRepository(private val service: BillingRepository) {
    suspend fun getAgreements(lineNumber: String) = service.getCopperBillingAgreements(lineNumber)
}
