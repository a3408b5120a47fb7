/*
 * Fetches a LordeTo on the IO dispatcher through a lazily created Retrofit client, and turns the
 * HTTP response, or any thrown exception, into an ApiResponse2 via ApiErrorMapper.mapException.
 */
package lordeto

import com.zendalix.mobile.commons.view.model.LordeTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import results.ResponseMapper

class LordeToService : ApiErrorMapper(), LordeToSource {

  private val api: LordeToApi by lazy { ServiceFactory.create(LordeToApi::class.java) }

  override suspend fun getLordeTo(type: String?): ApiResponse2<LordeTo> =
    withContext(Dispatchers.IO) {
      // A failed call returns early so ResponseMapper is never reached without a response.
      val response = try {
        api.getLordeTo(type = type)
      } catch (ex: Exception) {
        return@withContext mapException(ex)
      }

      try {
        ResponseMapper.toResult(response = response)
      } catch (ex: Exception) {
        mapException(ex)
      }
    }
}
