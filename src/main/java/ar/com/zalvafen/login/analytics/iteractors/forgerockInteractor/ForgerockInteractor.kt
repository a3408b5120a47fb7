/*
 * Sends login analytics tied to ForgeRock: the three error paths write straight to LogglyLogger,
 * while logout goes through the inherited sendEvent. Each error log pairs an ErrorLogFactory entry
 * with the tag "Forgerock error", the phone number, a device log built from OS info and the two
 * connection flags, and a data log keyed by the same error code. No state is kept between calls,
 * so the methods may run in any order.
 */
package ar.com.zalvafen.login.analytics.iteractors.forgerockInteractor

import logger.LogglyLogger

import errorlog.ErrorLogFactory

import ar.com.zalvafen.login.analytics.events.LogoutEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.analytics.logger.entities.LoginDataLog
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.utils.toLoginDeviceLog

import com.zendalix.mobile.core.loggly.model.DataLog

class ForgerockInteractor : BaseAnalyticsInteractor() {

    /**
     * The caller's errorCode, as a string, keys both the error log and the LoginDataLog, so 401
     * gives "401" in each; url, when given, is carried as forgerockLog.
     */
    fun trackErrorTokenAuthenticationRequired(
        exception: Exception,
        errorCode: Int,
        url: String? = null,
        connectionProblem: Boolean = false
    ) {
        // connectionProblem only picks the text: true means a connection failure, false means
        // authentication is needed.
        val logMessage = if (connectionProblem) {
            "No se pudo obtener el token de ForgeRock por problemas de conexion"
        } else {
            "No se pudo obtener el token de ForgeRock porque se necesita autenticación"
        }
        with(LogglyLogger) {
            logError(
                ErrorLogFactory.createErrorLog(errorCode.toString(), exception, logMessage),
                "Forgerock error",
                getPhoneNo(),
                toLoginDeviceLog(
                    phoneOSInfo = getPhoneOSInfo(),
                    personalConnection = personalInternetConnection,
                    idpConnection = idpInternetConnection
                ),
                LoginDataLog(errorCode.toString(), forgerockLog = url)
            )
        }
    }

    fun trackLogOut(logOutMethod: LogoutMethod){
        // Sends logType "login" together with the name that getLogoutMethodName returns.
        sendEvent(LogoutEvent(
            logType = "login",
            logOutMethod = logOutMethod.getLogoutMethodName()
        ))
    }

    companion object {
        /**
         * Fixed codes for the null-token and user-info paths, used as both the log code and the
         * DataLog value.
         */
        private const val TOKEN_NULL_CODE = "99100"
        private const val USER_INFO_CODE = "99102"
    }

    /**
     * Unlike the authentication path, this sends a plain DataLog with no url.
     */
    fun trackTokenIdNull(exception: Exception) {
        with(LogglyLogger) {
            logError(
                ErrorLogFactory.createErrorLog(
                    TOKEN_NULL_CODE,
                    exception,
                    "No se pudo obtener el token de ForgeRock porque es nulo"
                ),
                "Forgerock error",
                getPhoneNo(),
                toLoginDeviceLog(
                    phoneOSInfo = getPhoneOSInfo(),
                    personalConnection = personalInternetConnection,
                    idpConnection = idpInternetConnection
                ),
                DataLog(TOKEN_NULL_CODE)
            )
        }
    }

    fun trackUserInfoEmpty(exception: Exception) {
        with(LogglyLogger) {
            logError(
                ErrorLogFactory.createErrorLog(
                    USER_INFO_CODE,
                    exception,
                    "No se pudo obtener la información del usuario de ForgeRock"
                ),
                "Forgerock error",
                getPhoneNo(),
                toLoginDeviceLog(
                    phoneOSInfo = getPhoneOSInfo(),
                    personalConnection = personalInternetConnection,
                    idpConnection = idpInternetConnection
                ),
                DataLog(USER_INFO_CODE)
            )
        }
    }
}
