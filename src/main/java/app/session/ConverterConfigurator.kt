/*
 * Subclasses ServiceFactory only to expose its static configure call for a converter factory and a
 * client.
 */
package app.session

import network.ServiceFactory
import okhttp3.OkHttpClient
import retrofit2.Converter

class ConverterConfigurator : ServiceFactory() {
    fun installConverter(converterFactory: Converter.Factory, client: OkHttpClient) {
        ServiceFactory.configure(converterFactory, client)
    }
}
