package app.privacy2

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit

/**
 * Interceptor that adds a User-Agent header to the HTTP request.
 */
class UserAgentInterceptor : Interceptor {

    /**
     * Version of the `Retrofit` library used in the app.
     */
    private val appVersion = Retrofit::class.java.`package`?.implementationVersion

    /**
     * Intercepts the request and adds the configured User-Agent header.
     *
     * @param chain The interceptor chain.
     * @return The response from the next step in the chain with the modified request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests are immutable, so the header is added to a rebuilt copy.
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        // The app version and build number are fixed literals; only the Android release and
        // Retrofit version vary at runtime.
        val userAgent = String.format(
            "App - Prod/%1\$s (com.example.selfcare; build:%2\$s; Android %3\$s) Retrofit/%4\$s",
            "13.0.7", 13000007, Build.VERSION.RELEASE, appVersion)
        // The header is set on the rebuilt request before the chain proceeds.
        builder.header("User-Agent", userAgent)
        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }
}
