/*
 * Watches responses for status 209 and reads a code nested in the body's error field. A code of
 * -100 opens the update screen, and the response is returned either way.
 */
package app.network2

import app.session.AppUpdateManager
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class UpdateRequiredInterceptor(private val appUpdateManager: AppUpdateManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 209) {
            // peekBody copies the body without consuming it, so later readers still get the full
            // response.
            val bodyJson = JSONObject(response.peekBody(Long.MAX_VALUE).string())
            var error = 0
            if (bodyJson.has("error")) {
                val jsonError = bodyJson.getString("error")
                // The error field holds JSON as a string, so it is parsed a second time.
                val jsonErrorObject = JSONObject(jsonError)
                if (jsonErrorObject.has("code") && jsonErrorObject.get("code") is Int?) {
                    error = jsonErrorObject.getInt("code")
                }
            }
            // An error code of -100 in a 209 response asks for the update screen
            if (error == -100) {
                appUpdateManager.showUpdateScreen()
            }
        }
        return response
    }

}
