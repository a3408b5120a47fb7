/*
 * Builds Retrofit services from a client and converter factory held in shared companion state.
 * configure must run before any service is created, or the lateinit fields throw when the builder
 * reads them.
 */
package network

import config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

abstract class ServiceFactory {
    companion object {

        private lateinit var client: OkHttpClient
        private lateinit var converterFactory: Converter.Factory

        fun buildRetrofit(baseUrl: String): Retrofit {
            // The lazy value is local and read right away on return, so each call builds a new
            // Retrofit.
            val retrofit by lazy {
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .client(client)
                    .build()
            }
            return retrofit
        }

        fun <T> createService(service: Class<T>): T = buildRetrofit(AppConfig.primaryUrl).create(service)

        fun <T> create(service: Class<T>): T = createService(service)

        fun <T> createPublicService(service: Class<T>): T = buildRetrofit(AppConfig.secondaryUrl).create(service)

        fun configure(converterFactory: Converter.Factory, client: OkHttpClient) {
            this.converterFactory = converterFactory
            this.client = client
        }
    }
}
