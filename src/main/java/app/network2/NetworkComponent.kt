/*
 * Builds an OkHttpClient through PinnedClientFactory, which gets the session and app update
 * managers, for the given host and certificates. It then installs a Moshi converter for that
 * client in a ConverterConfigurator.
 */
package app.network2

import android.content.Context
import app.session.AppUpdateManager
import app.session.ConverterConfigurator
import app.session.PinnedClientFactory
import app.session.SessionManager
import datasize.MoshiProvider
import network.OkHttpClientFactory
import okhttp3.OkHttpClient

class NetworkComponent(
    applicationContext: Context,
    hostName: String,
    certificates: List<String>,
    sessionManager: SessionManager,
    appUpdateManager: AppUpdateManager
) {
    val interceptors: OkHttpClientFactory = PinnedClientFactory(
        sessionManager,
        appUpdateManager = appUpdateManager
    )
    val apiClientRegistry: ConverterConfigurator = ConverterConfigurator()
    /**
     * This initializer uses both properties above, so they must stay declared before httpClient.
     */
    val httpClient: OkHttpClient =
        interceptors.createClient(applicationContext, hostName, certificates).also {
            apiClientRegistry.installConverter(MoshiProvider.converterFactory(), it)
        }
}
