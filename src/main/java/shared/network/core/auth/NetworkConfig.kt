package shared.network.core.auth

import android.content.Context
import config.AppConfig

/**
 * Settings of the commons connectivity layer, read from the app's AppConfig: the API base URL and
 * the session token.
 */
object NetworkConfig {
    fun baseUrl(): String = AppConfig.primaryUrl

    fun tokenProvider(): SessionToken = SessionToken

    /**
     * The token that the app's token service hands out for the API host; the service asks the
     * session for it on every call, so asking again fetches a fresh one.
     */
    object SessionToken {
        fun accessToken(): String = AppConfig.tokenService().getToken(baseUrl()).accessToken()

        @Suppress("UNUSED_PARAMETER")
        suspend fun refreshToken(context: Context): String = accessToken()
    }
}
