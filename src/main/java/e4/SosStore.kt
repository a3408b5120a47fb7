package e4

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.model.SelectedRechargeSOSPostRequest
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import ar.com.zalvafen.galnorix.api.service.toApiResult
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The extras service's purchase of an extra paid with the SOS recharge the customer chose. */
interface SosPurchaseApi {
    @POST("extras/v1/{lineNumber}/extras/{articleId}/buy")
    suspend fun buyExtra(
        @Path("lineNumber") line: String,
        @Path("articleId") articleId: String,
        @Body request: SelectedRechargeSOSPostRequest
    ): Response<GalnorixResponse<ResponseBuyPack?>>
}

/**
 * Remote side of the purchase of an extra with an SOS recharge: the extra's detail comes from the
 * extras service, the purchase carries the chosen recharge.
 */
class SosStore : BaseService() {

    private val extrasService by lazy { ExtrasService() }

    private val sosApi by lazy { RetrofitFactory.createService(SosPurchaseApi::class.java) }

    suspend fun getExtraDetail(line: String, extraId: String): ApiResult<ExtraDetail?> =
        extrasService.getExtraDetail(line, extraId)

    suspend fun buyExtra(line: String, extraId: String, request: SelectedRechargeSOSPostRequest): ApiResult<ResponseBuyPack?> =
        withContext(Dispatchers.IO) {
            try {
                sosApi.buyExtra(line, extraId, request).toApiResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
}
