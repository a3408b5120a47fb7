package app.download2

import Um.C_2
import Ym.f_2
import Ym.y_2
import okhttp3.ResponseBody

/**
 * The request takes its full address from the url argument, so callers pass a complete link, not a
 * path.
 */
interface DownloaderApi {

    @f_2
    suspend fun getPdfFile(
        @y_2 url: String
    ): C_2<ResponseBody>

}
