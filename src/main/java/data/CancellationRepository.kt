package data

import network.ApiClient
import repository.DailyInternetRepository

/** Cancels a customer's daily internet product through the daily internet calls. */
class CancellationRepository {
    private val repository = DailyInternetRepository(ApiClient())

    suspend fun cancel(dni: String, product: String) = repository.cancel(dni, product)
}
