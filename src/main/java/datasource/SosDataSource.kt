package datasource

import repository.SosRepository

/**
 * Source of the SOS purchase for its view model.
 */
class SosDataSource(private val repository: SosRepository) {

    suspend fun purchaseRecharge(lineNumber: String, rechargeId: String) =
        repository.purchaseRecharge(lineNumber, rechargeId)
}
