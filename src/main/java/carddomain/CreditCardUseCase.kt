package carddomain

import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import carddata.CreditCardRepositoryImpl

/** Gets the line's saved cards that can still pay: the expired ones are left out. */
class CreditCardUseCase(private val repository: CreditCardRepositoryImpl) {

    suspend operator fun invoke(line: String): ApiResult<List<PaymentMethodDebit>> =
        when (val result = repository.getCards(line)) {
            is ServiceSuccess -> ServiceSuccess(result.data.filter { it.isExpired != true })
            else -> result
        }
}
