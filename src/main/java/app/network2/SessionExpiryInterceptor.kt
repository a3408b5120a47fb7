/*
 * Passes each request on unchanged. When the response status is 401 it logs the user out as
 * session expired, and still returns that response.
 */
package app.network2

import app.session.SessionManager
import ar.com.zalvafen.login.models.LogoutMethod
import okhttp3.Interceptor
import okhttp3.Response

class SessionExpiryInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            sessionManager.logout(LogoutMethod.SESSION_EXPIRED)
        }
        return response
    }
}
