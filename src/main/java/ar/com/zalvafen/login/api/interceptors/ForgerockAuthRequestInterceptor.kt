package ar.com.zalvafen.login.api.interceptors

import android.content.Context
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import org.forgerock.android.auth.d_2
import org.forgerock.android.auth.e1_2
import org.forgerock.android.auth.g0_2

class ForgerockAuthRequestInterceptor(private val context: Context): g0_2<d_2> {

    /**
     * Uruguay gets an "app-id" header; every other country, including an unset one, gets
     * "X-App-Id".
     */
    override fun intercept(request: e1_2, chain: d_2): e1_2 {
        return when(SelectedCountryUtils.getSelectedCountry(context)) {
            TelecomCountries.URUGUAY -> {
                request.b()
                    .a("app-id", "YOUR_APP_ID_UY")
                    .b()
            }
            else -> request
                .b()
                .a("X-App-Id","YOUR_APP_ID")
                .b()
        }
    }
}
