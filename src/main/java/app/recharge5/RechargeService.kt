/*
 * Exposes the RechargeSosApi endpoints as RechargeApi suspend calls. Each method switches to
 * Dispatchers.IO, makes one call on one of two lazily built service instances and converts the raw
 * result with toApiResponse. Any Exception from that call or conversion goes to the inherited
 * mapException, so a failed request comes back as an ApiResponse2 value rather than a thrown
 * exception. The only state shared between calls is the two service instances, which are created
 * on first use, so callers need no particular call order.
 */
package app.recharge5

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayRequest
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeOptionData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import ar.com.zalvafen.galnorix.api.model.SosPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class RechargeService : ApiErrorMapper(), RechargeApi {

    /**
     * Built on first access. Kotlin's default lazy is synchronized, so concurrent first calls from
     * IO threads create it only once. Most methods here, twelve of sixteen, go through this
     * instance.
     */
    private val api: RechargeSosApi by lazy { ServiceFactory.createService(RechargeSosApi::class.java) }
    /**
     * Created by the same factory call as api but held in its own lazy slot, so whether the two
     * are distinct objects depends on ServiceFactory. Only getRechargeOption, getSosAdmitted,
     * getSosOptions and getSosPacks use it, and unlike api it is public.
     */
    val fallbackApi: RechargeSosApi by lazy { ServiceFactory.createService(RechargeSosApi::class.java) }

    /**
     * Delegates to the service's getSosRechargeDetail endpoint, passing token and id through
     * unchanged.
     */
    override suspend fun getRechargeDetail(token: String, id: String): ApiResponse2<RechargeDetail> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getSosRechargeDetail(token,id )) } catch (e: Exception) { mapException(e) }
        }

    /**
     * Declared without override, so it is not part of RechargeApi and can be reached only through
     * a RechargeService reference. Though named get, it sends the request through the service's
     * postAutoPayAfterSuccess call.
     */
    suspend fun getAutoPayStatus(token: String, request: RechargeAutoPayRequest): ApiResponse2<RechargeAutoPayResponse> =
        withContext(Dispatchers.IO) {
            try {
                toApiResponse(api.postAutoPayAfterSuccess(token, request))
            } catch (e: Exception) {
                // Catches any Exception, whether from the network call or from toApiResponse, and
                // returns mapException's error form of ApiResponse2 instead. Every method below
                // repeats this pattern.
                mapException(e)
            }
        }


    override suspend fun getRechargeHistory(token: String, id: String): ApiResponse2<RechargeHistory> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getRechargeHistory(token, id)) } catch (e: Exception) { mapException(e) }
        }

    /**
     * Though named get, this calls postSosRecharge with the given id.
     */
    override suspend fun getRechargeSos(token: String, id: String): ApiResponse2<RechargeSOSResponse> = withContext(
        Dispatchers.IO) {
        try { toApiResponse(api.postSosRecharge(token,id )) } catch (e: Exception) { mapException(e) }
    }

    override suspend fun postRechargeTax(token: String, request: RechargeRequest): ApiResponse2<RechargeTaxResponse> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.postRechargeTax(token, request)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun postCardRecharge(token: String, data: RechargeCardData): ApiResponse2<RechargeResponse> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.postRecharge(token, data)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getRtdRechargeOption(token: String, id: String, option: String): ApiResponse2<RtdRechargeOption> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getRtdRechargeOption(token, id, option)) } catch (e: Exception) { mapException(e) }
        }



    /**
     * A null option is forwarded as is to getCardRechargeData, whereas getRtdRechargeOption
     * requires a non-null option.
     */
    override suspend fun getCardRechargeOptions(token: String, id: String, option: String?): ApiResponse2<CardRechargeData> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getCardRechargeData(token, id, option)) } catch (e: Exception) { mapException(e) }
        }


    override suspend fun getRechargeOption(token: String, id: String): ApiResponse2<RechargeOptionData> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(fallbackApi.getRechargeOptions(token, id)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getSavedCards(token: String): ApiResponse2<List<SavedCard>> =
        withContext(Dispatchers.IO) {
            // The second argument is always the literal "MOBILE", so callers cannot choose it.
            try { toApiResponse(api.getSavedCards(token, "MOBILE")) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getSosAdmitted(token: String): ApiResponse2<SosAdmitted> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(fallbackApi.getSosAdmitted(token)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getSosRecharge(token: String): ApiResponse2<SOSRecharge> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getSosRecharge(token)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getSosOptions(token: String, id: String): ApiResponse2<List<SosOptionData>> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(fallbackApi.getSosOptions(token, id)) } catch (e: Exception) { mapException(e) }
        }


    override suspend fun getSosPacks(token: String): ApiResponse2<List<SosPack>> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(fallbackApi.getSosPacks(token)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getSosPack(token: String, id: String): ApiResponse2<SosPack> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getSosPack(token, id)) } catch (e: Exception) { mapException(e) }
        }

    override suspend fun getPpayRedirection(token: String, id: String): ApiResponse2<PpayRedirectionResponse> =
        withContext(Dispatchers.IO) {
            try { toApiResponse(api.getPpayRedirection(token, id)) } catch (e: Exception) { mapException(e) }
        }

    companion object
}
