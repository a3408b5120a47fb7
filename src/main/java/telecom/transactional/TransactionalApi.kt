/*
 * Declares a suspending fetch of mobile availability from country, fixed, mobile and postal code
 * values, wrapped in ApiResponse2.
 */
package telecom.transactional

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.AvailableMobile

interface TransactionalApi {
    @Suppress("LongParameterList")
    suspend fun fetchAvailable(
        country: String,
        fixed: String,
        mobile: String,
        postalCode: String,
    ): ApiResponse2<AvailableMobile>
}
