/*
 * Supplies an OkHttpClient with one-minute connect and read timeouts. The property is a getter, so
 * every access builds a new client.
 */
package ar.com.zalvafen.login.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

open class BaseLoginService : BaseService() {
    val okHttpClient: OkHttpClient
        get() {
            return OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build()
        }
}
