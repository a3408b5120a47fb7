/*
 * Wraps the remote auto-debit calls for an account in suspend functions that return an ApiResult
 * instead of throwing. Each method moves to Dispatchers.IO and calls the shared accountApi client.
 * It turns the response into an ApiResult with toApiResult and hands any Exception to the
 * inherited handleError.
 */
package ar.com.zalvafen.galnorix.api.service.autodebit

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.autodebit.AccountApi
import ar.com.zalvafen.galnorix.api.service.autodebit.AutoDebitApi
import ar.com.zalvafen.galnorix.api.service.toApiResult
import ar.com.zalvafen.galnorix.api.model.AutoDebitConfirm
import ar.com.zalvafen.galnorix.api.model.AutoDebitDetail
import ar.com.zalvafen.galnorix.api.model.CardData
import ar.com.zalvafen.galnorix.api.model.CreditCard
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoDebitService: BaseService(), AutoDebitApi {

    /**
     * This client is built through RetrofitFactory on the first call to any method and is then
     * reused. Kotlin's default lazy is synchronized, so concurrent first calls still get one
     * instance.
     */
    private val accountApi by lazy {
        RetrofitFactory.create(AccountApi::class.java)
    }

    override suspend fun setAutoDebit(accountId: String, card: CardData): ApiResult<AutoDebitConfirm> {
        return withContext(Dispatchers.IO) {
            try {
                // The card's id is passed as its own argument, and the whole CardData object is
                // sent as well.
                accountApi.setAutoDebit(accountId, card.id, card).toApiResult()
            } catch (e: Exception) {
                // This catch covers failures from both the request and toApiResult.
                handleError(e)
            }
        }
    }

    override suspend fun getAutoDebitDetail(accountId: String) : ApiResult<AutoDebitDetail> {
        return withContext(Dispatchers.IO) {
            try {
                accountApi.getAutoDebitDetail(accountId).toApiResult()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Unlike setAutoDebit, this takes a CreditCard and passes no separate card id.
     */
    override suspend fun addAutoDebit(accountId: String, card: CreditCard) : ApiResult<AutoDebitConfirm> {
        return withContext(Dispatchers.IO) {
            try {
                accountApi.addAutoDebit(accountId, card).toApiResult()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }
}
