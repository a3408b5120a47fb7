/*
 * Wraps each extras endpoint in a suspend function that moves to the IO dispatcher, calls one
 * method on the lazily created API proxy, and converts the response with toApiResult. Any
 * exception thrown during the call becomes the error result from handleError instead of reaching
 * the caller. The proxy is the only shared state, and the methods need no particular call order.
 */
package ar.com.zalvafen.galnorix.api.service.extras

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.ExtraDetailsGigaBenefit
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasApi
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.api.service.toApiResult as toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service contains all methods that interact with extras REST
 */
class ExtrasService : BaseService(), ExtrasRepository {

    /**
     * Remote reference that will serve to interact with
     * the REST service methods related to Extras
     */
    private val extrasApi by lazy {
        // Built on first use by any method and then reused; the default lazy mode synchronizes so
        // concurrent callers get one proxy.
        RetrofitFactory.createService(ExtrasApi::class.java)
    }

    override suspend fun getGigaBenefit(line: String): ApiResult<ExtraDetailsGigaBenefit> {
        // activateBenefit passes the same literal as its last argument, so the two must change
        // together.
        val GIGA = "giga_benefits"
        return withContext(Dispatchers.IO) {
            try {
                // Unlike the other methods, this result type is non-nullable.
                extrasApi.getGigaBenefit(line, GIGA).toResult()
            } catch (ex: Exception) {
                // Network or parsing failures surface here as an ApiResult error rather than a
                // thrown exception.
                ex.handleError()
            }
        }
    }

    /**
     * Returns a single ExtraDetail; getExtraDetails below takes the same arguments but calls a
     * different endpoint and returns ExtraDetails.
     */
    override suspend fun getExtraDetail(line: String, planID: String): ApiResult<ExtraDetail?> {

        return withContext(Dispatchers.IO) {
            try {
                extrasApi.getExtraDetail(line, planID).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }

    override suspend fun fetchExtras(line: String): ApiResult<Extras?> {

        return withContext(Dispatchers.IO) {
            try {
                extrasApi.fetchExtras(line).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }

    override suspend fun buyExtra(line: String, articleID: String): ApiResult<ResponseBuyPack?> {

        return withContext(Dispatchers.IO) {
            try {
                extrasApi.buyExtra(line, articleID).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }

    /**
     * Shares the ResponseBuyPack result type with buyExtra but adds the giga_benefits literal as a
     * third argument.
     */
    override suspend fun activateBenefit(line: String, articleID: String): ApiResult<ResponseBuyPack?> {
        val GIGA = "giga_benefits"
        return withContext(Dispatchers.IO) {
            try {
                extrasApi.activateBenefit(line, articleID, GIGA).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }

    override suspend fun getExtraDetails(line: String, planID: String): ApiResult<ExtraDetails?> {

        return withContext(Dispatchers.IO) {
            try {
                extrasApi.getExtraDetails(line, planID).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }

}
