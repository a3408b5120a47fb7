package usecases

import data.CancellationRepository

/** Cancels the given daily internet product of the customer with that document. */
class CancelDailyInternetUseCase(private val repository: CancellationRepository) {
    suspend operator fun invoke(dni: String, product: String) = repository.cancel(dni, product)
}
