/*
 * Fetches voice notifications for one contract number as an ApiResult. The call runs on the IO
 * dispatcher over a lazily built Retrofit interface, and any thrown Exception goes to the
 * inherited handleException.
 */
package ar.com.zalvafen.galnorix.api.service.voice

import ar.com.zalvafen.galnorix.api.model.VoiceNotifications
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.voice.VoiceApi
import ar.com.zalvafen.galnorix.api.service.voice.VoiceContract
import ar.com.zalvafen.galnorix.api.service.toApiResult as toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VoiceService : BaseService(), VoiceContract {

    private val voiceApi: VoiceApi by lazy {
        RetrofitFactory.create(VoiceApi::class.java)
    }

    override suspend fun getVoiceNotifications(
        token: String,
        contractNumber: String,
        _operation: String
    ): ApiResult<VoiceNotifications> = withContext(Dispatchers.IO) {
            try {
            // Arguments are passed by position, so their order must match the VoiceApi
            // declaration. _operation is forwarded unchanged, and the response is converted by
            // toApiResult.
            voiceApi.getVoiceNotifications(token, contractNumber, _operation).toResult()
        } catch (ex: Exception) {
            handleException(ex)
        }
    }
}
