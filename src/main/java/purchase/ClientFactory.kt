/*
 * Returns a new ApiClientImpl for each call, typed as the ApiClient interface.
 */
package purchase

import android.content.Context
import app.api.client.ApiClientImpl

object ClientFactory {

    @JvmStatic
    public fun create(context: Context): ApiClient {
        return ApiClientImpl(context)
    }
}
