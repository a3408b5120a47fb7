package ar.com.zalvafen.galnorix.api.service.downloader

import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError as Failure
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess as Success
import ar.com.zalvafen.galnorix.api.service.downloader.BillingDownloaderApi
import ar.com.zalvafen.galnorix.api.service.downloader.DownloaderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Service contains all methods that download files from REST
 */
class DownloaderService : BaseService(), DownloaderRepository {

    /**
     * Remote reference that will serve to interact with
     * the REST service methods related to Billing
     */
    private val billingDownloaderApi by lazy {
        // The downloader proxy is also created lazily, on the first call to getPdfFile.
        RetrofitFactory.createService(BillingDownloaderApi::class.java)
    }

    /**
     * Method invoked to get a pdf file using its url
     *
     * @param url of the file
     */
    override suspend fun getPdfFile(url: String): ApiResult<ResponseBody> {

        // The download request runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {

                val response = billingDownloaderApi.getPdfFile(url)
                // A response with no body, such as an error status, becomes Failure(999, "")
                // rather than a null Success.
                response.body()?.let { body ->
                    Success(body)
                } ?: Failure(999, "")
            } catch (ex: Exception) {
                // Exceptions thrown by the call are mapped by handleError, separately from the
                // empty-body case.
                ex.handleError()
            }
        }
    }
}
