/*
 * Retrofit GET endpoint that takes its full URL at call time and returns the raw response.
 */
package app.download2

import retrofit2.Response as C_2
import retrofit2.http.GET as f_2
import retrofit2.http.Url as y_2
import okhttp3.ResponseBody

interface DownloaderApi {

    @f_2
    suspend fun getPdfFile(
        @y_2 url: String
    ): C_2<ResponseBody>

}
