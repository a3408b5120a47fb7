/*
 * Downloads a file by URL through DownloaderApi on the IO dispatcher and returns an ApiResponse2
 * instead of throwing. A body gives SuccessResponse, a 204 gives ApiEmpty, any other bodiless
 * response gives NetworkErrorResponse 999, and exceptions are passed to the inherited
 * mapException.
 */
package app.download2

import retrofit2.Response as C_2
import app.api.response.ApiEmpty
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import okhttp3.ResponseBody

class DownloaderService : ApiErrorMapper(), DownloaderContract {
    private val api: DownloaderApi by lazy { ServiceFactory.create(DownloaderApi::class.java) }

    override suspend fun getPdfFile(url: String): ApiResponse2<ResponseBody> {
        return withContext(Dispatchers.IO) {
            try {
                val response: C_2<ResponseBody> =
                    api.getPdfFile(url)
                // Retrofit leaves body() null for non-2xx codes, so a 404 or 500 falls through to
                // the 999 branch below.
                val body: ResponseBody? = response.body()
                if (body != null)
                    SuccessResponse(body)
                else
                    // 204 means an empty download; any other missing body is an error
                    if (response.code() == 204) ApiEmpty("") else NetworkErrorResponse(999, "")
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }

}
