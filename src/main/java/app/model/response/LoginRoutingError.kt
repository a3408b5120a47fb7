/*
 * Login routing outcome: error flag, error code and optional logout trigger.
 */
package app.model.response

import ar.com.zalvafen.login.models.LogoutMethod

data class LoginRoutingError(val isError: Boolean = false, val errorCode: Int = 0, val logoutTrigger: LogoutMethod? = null)
