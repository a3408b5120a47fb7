/*
 * Fetches terms and conditions as an ApiResult, either by token alone or for one contract. Both
 * methods share one lazily built Retrofit interface and switch to the IO dispatcher. Each converts
 * the response with toApiResult and routes any thrown Exception to the inherited handleException.
 */
package ar.com.zalvafen.galnorix.api.service.terms

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.terms.TermsApi
import ar.com.zalvafen.galnorix.api.service.terms.TermsContract
import ar.com.zalvafen.galnorix.api.service.toApiResult as toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsService : BaseService(), TermsContract {

    private val termsApi: TermsApi by lazy {
        RetrofitFactory.create(TermsApi::class.java)
    }

    /**
     * Passes only the token to the API; unlike getTermsConditions, no contractId is sent.
     */
    override suspend fun getTermsConditionsByType(token: String): ApiResult<TermsConditions> =
        withContext(Dispatchers.IO) {
            try {
                termsApi.getTermsConditionsByType(token = token).toResult()
            } catch (ex: Exception) {
                handleException(ex)
            }
        }

    /**
     * Same flow as getTermsConditionsByType, with contractId added to the request.
     */
    override suspend fun getTermsConditions(token: String, contractId: String): ApiResult<TermsConditions> =
        withContext(Dispatchers.IO) {
            try {
                termsApi.getTermsConditions(token = token, contractId = contractId).toResult()
            } catch (ex: Exception) {
                handleException(ex)
            }
        }
}
