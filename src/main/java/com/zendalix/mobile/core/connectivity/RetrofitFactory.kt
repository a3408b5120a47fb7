/*
 * Holds one lazily built Retrofit in the companion object, using NetworkConfig.baseUrl() and the
 * converter factory and OkHttpClient stored by configure. create and createService both return
 * service implementations from that shared instance.
 */
package com.zendalix.mobile.core.connectivity

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit

import shared.network.core.auth.NetworkConfig

abstract class RetrofitFactory {

    companion object {
        /**
         * Both lateinit fields throw UninitializedPropertyAccessException if read before configure
         * has set them.
         */
        lateinit var client: OkHttpClient
        lateinit var converterFactory: Converter.Factory
        /**
         * The Retrofit is built once; configure calls made after the first access do not change
         * it.
         */
        val instance: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(NetworkConfig.baseUrl())
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
        }
        fun <T> create(service: Class<T>): T = instance.create(service)
        fun <T> createService(service: Class<T>): T = create(service)
        // Has to run before the first access to instance
        fun configure(converterFactory: Converter.Factory, client: OkHttpClient) {
            this.converterFactory = converterFactory
            this.client = client
        }
    }
}
