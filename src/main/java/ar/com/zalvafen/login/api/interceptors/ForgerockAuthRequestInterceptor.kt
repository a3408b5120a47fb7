/*
 * Adds an application id header to every request the ForgeRock SDK sends. The header name and
 * value depend on the country the user selected: Uruguay gets app-id with its own value, and any
 * other result gets X-App-Id.
 */
package ar.com.zalvafen.login.api.interceptors

import android.content.Context
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import org.forgerock.android.auth.Action
import org.forgerock.android.auth.FRRequestInterceptor
import org.forgerock.android.auth.Request

class ForgerockAuthRequestInterceptor(private val context: Context): FRRequestInterceptor<Action> {

    override fun intercept(request: Request, tag: Action): Request {
        // The country is read on each request, so changing the selection affects the next request
        // without rebuilding the interceptor.
        return when(SelectedCountryUtils.getSelectedCountry(context)) {
            TelecomCountries.URUGUAY -> {
                request.newBuilder()
                    .addHeader("app-id", "YOUR_APP_ID_UY")
                    .build()
            }
            else -> request
                .newBuilder()
                .addHeader("X-App-Id","YOUR_APP_ID")
                .build()
        }
    }
}
