/*
 * Single operation: log the user out with a given LogoutMethod.
 */
package app.session

import ar.com.zalvafen.login.models.LogoutMethod

interface SessionManager {
    fun logout(logoutMethod: LogoutMethod)
}
