/*
 * Contract for fetching a file by URL as a wrapped response body.
 */
package app.download2

import app.api.response.ApiResponse2
import okhttp3.ResponseBody

interface DownloaderContract {

    suspend fun getPdfFile(url: String): ApiResponse2<ResponseBody>

}
