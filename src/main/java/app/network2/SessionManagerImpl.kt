/*
 * Implements SessionManager by handing each logout, with its method, to
 * SessionUtils.logoutWithSplash using the stored context.
 */
package app.network2

import android.content.Context
import app.session.SessionManager
import ar.com.zalvafen.login.models.LogoutMethod
import session.SessionUtils

class SessionManagerImpl(private val context: Context) : SessionManager {
    override fun logout(logoutMethod: LogoutMethod) {
        SessionUtils.logoutWithSplash(context, logoutMethod)
    }
}
