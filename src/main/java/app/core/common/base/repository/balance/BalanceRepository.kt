/*
 * Fetches a line's balance detail from the balance service and maps each service outcome onto
 * NetworkResult. Callers therefore receive NetworkResult rather than the service types.
 */
package app.core.common.base.repository.balance

import app.core.common.base.network.result.Cancelled
import app.core.common.base.network.result.Empty
import app.core.common.base.network.result.Failure
import app.core.common.base.network.result.NetworkResult
import app.core.common.base.network.result.Success
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.balance.BalanceServiceApi

/**
 * The line's balance detail (credit, promotions, internet, minutes and SMS) from the balance service.
 */
class BalanceRepository(private val service: BalanceServiceApi) {

    /**
     * The when expression covers every service outcome. Success keeps the data, and empty becomes
     * Empty. An exception before any answer becomes Cancelled, and an HTTP error keeps its code
     * and message as Failure.
     */
    suspend fun getBalanceDetail(lineNumber: String): NetworkResult<BalanceAvailable> =
        when (val result = service.getBalanceDetail(lineNumber)) {
            is ServiceSuccess -> Success(result.data)
            is ServiceEmpty -> Empty()
            is ServiceFailure -> Cancelled(result.exception)
            is ServiceHttpError -> Failure(result.code, result.message)
        }
}
