/*
 * Builds clients from the base factory's pinned builder for a hostname, then adds a session-expiry
 * interceptor followed by an update-required interceptor; OkHttp runs application interceptors in
 * the order they are added.
 */
package app.session

import android.content.Context
import app.network2.SessionExpiryInterceptor
import app.network2.UpdateRequiredInterceptor
import network.OkHttpClientFactory
import okhttp3.OkHttpClient

class PinnedClientFactory(
    private val sessionManager: SessionManager,
    private val appUpdateManager: AppUpdateManager
) : OkHttpClientFactory() {
    override fun createClient(context: Context, hostname: String, pinsList: List<String>): OkHttpClient {
        return createClientBuilder(context, hostname, pinsList)
            .addInterceptor(SessionExpiryInterceptor(sessionManager))
            .addInterceptor(UpdateRequiredInterceptor(appUpdateManager))
            .build()
    }
}
