package ar.com.zalvafen.login.api.fanStatusService

import Um.D_2
import Vm.a_2
import Zl.f0_2
import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.BaseLoginService
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.extensions.parse
import kotlinx.coroutines.withContext

class FanStatusService : BaseLoginService(), IFanStatusService {

    /**
     * Built once per instance and reused by every call; requests go to LoginConfig.baseUrl over
     * the shared okHttpClient.
     */
    private val api: FanStatusServiceApi = D_2.b_2()
        .b(LoginConfig.baseUrl)
        .f(okHttpClient)
        .a(a_2.f())
        .d()
        .b(FanStatusServiceApi::class.java)

    /**
     * Every call builds a new header map, so per-call tokens never leak into another request.
     */
    private fun getHeader(authToken: String) : HashMap<String,String> {
        val header : HashMap<String,String> = HashMap()
        header["X-Source-Name"] = "ANDROID"
        header["Authorization"] = "Bearer" + String() + authToken
        return header
    }

    override suspend fun getFanStatus(serviceId: String, authToken: String): ApiResponse<Any?> = withContext(
        f0_2.b()) {
        // Any exception, including network failures, becomes an error response rather than
        // propagating to the caller.
        return@withContext try {

            val response = api.getFanStatus(serviceId, getHeader(authToken))
            parse(response)

        } catch (exception: Exception) {
            getApiError(exception)
        }
    }
}
