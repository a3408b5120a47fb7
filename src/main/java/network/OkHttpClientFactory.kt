/*
 * Builds OkHttp clients that pin certificates for one host, apply fixed timeouts and add auth and
 * tracing headers to each request sent through the built client. Subclasses implement
 * createClient, while createClientBuilder assembles the shared setup by calling
 * buildCertificatePinner and authInterceptor. The interceptor fetches a token from AppConfig's
 * token service on every request, so that service must be ready before the first call is made.
 */
package network

import config.AppConfig
import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class OkHttpClientFactory {

    private val connectTimeout    = 30L
    private val readTimeout       = 30L
    /**
     * Spans the entire call, redirects and retries included, and at 75 s it exceeds the 30 s
     * connect plus 30 s read limits.
     */
    private val callTimeout       = 75L
    private val timeUnit          = TimeUnit.SECONDS
    /**
     * Replaced by a fresh builder on each buildCertificatePinner call; reading it before the first
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var certificatePinner: CertificatePinner.Builder

    abstract fun createClient(
        context: Context,
        hostname: String,
        pinsList: List<String>,
    ): OkHttpClient

    fun createClientBuilder(context: Context, hostname: String, pinsList: List<String>): OkHttpClient.Builder {

        return OkHttpClient.Builder()
                           .callTimeout(callTimeout, timeUnit)
                           .connectTimeout(connectTimeout, timeUnit)
                           .readTimeout(readTimeout, timeUnit)
                           .certificatePinner(buildCertificatePinner(hostname, pinsList))
                           .addInterceptor(authInterceptor())
    }

    /***
     * Builds the X-Global-Transaction-ID value from a random number and the given transaction ID.
     */
    fun newTransactionId(transactionId: String) = String.format("%1$06d-%2$2s",
                                                                (1L .. Long.MAX_VALUE).random(), transactionId)

    fun buildCertificatePinner(hostname: String, pinsList: List<String>): CertificatePinner {

        certificatePinner = CertificatePinner.Builder()
        // Every pin is tied to the same hostname; an empty list gives a pinner with no pins, so
        // nothing is pinned.
        for (pin in pinsList) {
            certificatePinner.add(hostname, pin)
        }
        return certificatePinner.build()
    }

    // **************************************************************************************
    // Auth Interceptor

    fun authInterceptor(): Interceptor {

        return Interceptor { chain ->
            val request = chain.request()
            val tokenService = AppConfig.tokenService()
            // Fetched again for every request, keyed by the full URL string.
            val token = tokenService.getToken(request.url.toString())

            // Headers.Builder.add appends, so a header already present under the same name stays
            // alongside. The transaction ID is the random number zero-padded to six digits, a
            // dash, then the ID right-aligned in two characters: 42 and "A" give "000042- A".
            val headers = request.headers
                                 .newBuilder()
                                 .add("X-Source-Name",    "ANDROID")
                                 .add("X-Source-Version", AppConfig.appVersion())
                                 .add("Authorization",    String.format("Bearer %s", token.accessToken()))
                                 .add("X-Global-Transaction-ID", newTransactionId(token.transactionId()))
                                 .build()

            // Only the headers change; method, URL and body carry over from the original request.
            chain.proceed(request.newBuilder().headers(headers).build())
        }
    }

    companion object
}
