/*
 * Wraps seven recharge endpoints as suspend calls that return ApiResult instead of throwing. Each
 * method moves to the IO dispatcher, calls the same-named method on one lazily created Retrofit
 * interface, converts the reply with toApiResult (imported as resolve), and passes any caught
 * Exception to handleError from BaseService, typed to match the method's result. The methods share
 * no state but that interface, and this code imposes no call order.
 */
package ar.com.zalvafen.galnorix.api.service.recharge

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.recharge.RechargeApi
import ar.com.zalvafen.galnorix.api.service.recharge.RechargeServiceContract
import ar.com.zalvafen.galnorix.api.service.toApiResult as resolve
import ar.com.zalvafen.galnorix.api.model.CardRecharge
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RechargeService : BaseService(), RechargeServiceContract {

    /**
     * Built on the first call to any method and reused afterwards; Kotlin's default lazy
     * initialization is synchronized, so one instance results even under concurrent first calls.
     */
    private val api by lazy { RetrofitFactory.create(RechargeApi::class.java) }

    /**
     * withContext suspends the caller until the request finishes on an IO thread, so these methods
     * can be called from the main dispatcher.
     */
    override suspend fun fetchAvailableSOSRecharges(id: String): ApiResult<SOSRecharge> = withContext(Dispatchers.IO) {
        try {
            api.fetchAvailableSOSRecharges(id).resolve()
        } catch (e: Exception) {
            handleError<SOSRecharge>(e)
        }
    }

    override suspend fun postSOSRecharge(id: String, code: String): ApiResult<RechargeSOSResponse> = withContext(Dispatchers.IO) {
        try {
            api.postSOSRecharge(id, code).resolve()
        } catch (e: Exception) {
            handleError<RechargeSOSResponse>(e)
        }
    }

    override suspend fun fetchTaxesForRecharge(
        id: String,
        request: RechargeRequest
    ): ApiResult<RechargeTaxResponse> = withContext(Dispatchers.IO) {
        try {
            api.fetchTaxesForRecharge(id, request).resolve()
        } catch (e: Exception) {
            handleError<RechargeTaxResponse>(e)
        }
    }

    override suspend fun postRecharge(
        id: String,
        data: RechargeCardData
    ): ApiResult<RechargeResponse> = withContext(Dispatchers.IO) {
        // Only exceptions thrown inside this block are caught; errors carried by the reply itself
        // are left for resolve to express.
        try {
            api.postRecharge(id, data).resolve()
        } catch (e: Exception) {
            handleError<RechargeResponse>(e)
        }
    }

    override suspend fun fetchRechargeCardOptions(
        id: String,
        code: String
    ): ApiResult<CardRecharge> = withContext(Dispatchers.IO) {
        try {
            api.fetchRechargeCardOptions(id, code).resolve()
        } catch (e: Exception) {
            handleError<CardRecharge>(e)
        }
    }

    /**
     * An empty card list from the server gets no special handling here; it goes through resolve
     * like any other reply.
     */
    override suspend fun fetchAvailableCards(id: String): ApiResult<List<PaymentMethodDebit>> = withContext(Dispatchers.IO) {
        try {
            api.fetchAvailableCards(id).resolve()
        } catch (e: Exception) {
            handleError<List<PaymentMethodDebit>>(e)
        }
    }

    override suspend fun fetchRechargeHistory(
        id: String,
        code: String
    ): ApiResult<RechargeHistory> = withContext(Dispatchers.IO) {
        try {
            api.fetchRechargeHistory(id, code).resolve()
        } catch (e: Exception) {
            handleError<RechargeHistory>(e)
        }
    }
}
