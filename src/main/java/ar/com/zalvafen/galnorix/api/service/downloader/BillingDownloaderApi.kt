/*
 * GETs a full URL supplied per call; @Streaming leaves the body unbuffered so it can be read as a
 * stream.
 */
package ar.com.zalvafen.galnorix.api.service.downloader

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BillingDownloaderApi {

    @Streaming
    @GET
    suspend fun getPdfFile(@Url url: String): Response<ResponseBody>
}
