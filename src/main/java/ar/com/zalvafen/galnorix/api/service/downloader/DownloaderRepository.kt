/*
 * Wraps the streamed download body for a URL in an ApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.downloader

import ar.com.zalvafen.galnorix.api.service.ApiResult
import okhttp3.ResponseBody

interface DownloaderRepository {
    suspend fun getPdfFile(url: String): ApiResult<ResponseBody>
}
