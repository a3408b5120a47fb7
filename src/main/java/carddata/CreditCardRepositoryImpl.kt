/*
 * Fetches the saved cards for a line on the IO dispatcher and returns them wrapped in an
 * ApiResult.
 */
package carddata

import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.recharge.RechargeApi
import ar.com.zalvafen.galnorix.api.service.toApiResult
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The cards the line has saved (recharge/v1/{line}/cards); a failed call comes as its result. */
class CreditCardRepositoryImpl : BaseService() {

    /**
     * Built on the first getCards call, not when the repository is constructed.
     */
    private val api by lazy { RetrofitFactory.create(RechargeApi::class.java) }

    suspend fun getCards(line: String): ApiResult<List<PaymentMethodDebit>> = withContext(Dispatchers.IO) {
        try {
            api.fetchAvailableCards(line).toApiResult()
        } catch (ex: Exception) {
            // Any exception from the call is turned into a result by handleError instead of
            // reaching the caller.
            ex.handleError()
        }
    }
}
