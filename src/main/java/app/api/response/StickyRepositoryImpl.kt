/*
 * Fetches sticky alert data through a StickyAlertApi that is created lazily, and runs the call on
 * the IO dispatcher. It converts the call's result with toApiResponse and turns any thrown
 * Exception into a NetworkErrorResponse through the inherited mapException.
 */
package app.api.response

import ar.com.zalvafen.galnorix.api.model.StickyApiModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.api.mapper.toApiResponse

import network.ServiceFactory

import app.session.StickyAlertApi

class StickyRepositoryImpl(

) : ApiErrorMapper(), StickyRepository {

    /**
     * The service is built on first use, so constructing the repository does not create it.
     */
    private val service: StickyAlertApi by lazy {
        createService()
    }

    override suspend fun getStickyInfo(
        msisdn: String,
        stickyType: String,
        token: String?
    ): ApiResponse2<StickyApiModel> {
        return withContext(Dispatchers.IO) {
            try {
                service.fetchStickyAlert(
                    msisdn,
                    stickyType,
                    token
                ).toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }

    companion object {
        private fun createService(): StickyAlertApi = ServiceFactory.create<StickyAlertApi>(StickyAlertApi::class.java)

    }
}
