/*
 * Sends ForgeRock token and user-info failures to the remote error logger, and reports logout as
 * an analytics event. Each error method builds an error log from a code, the exception and a fixed
 * Spanish message. It labels the entry "Forgerock error", adds the app development level and a
 * device log that gets the two internet-connection values inherited from the base interactor, and
 * then calls AppLogger.logError. Logout is the only method that goes through sendEvent instead of
 * the logger.
 */
package ar.com.zalvafen.login.analytics.interactors.forgerockInteractor

import com.zendalix.mobile.core.loggly.AppLogger

import ar.com.zalvafen.login.analytics.events.LogoutEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.analytics.logger.entities.LoginDataLog
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.utils.toLoginDeviceLog

import com.zendalix.mobile.core.loggly.model.DataLog

import app.device.LogDataFactory

class ForgerockInteractor : BaseAnalyticsInteractor() {

    /**
     * Only connectionProblem decides the message. The caller's errorCode, as text, goes both into
     * the error log and into the LoginDataLog, which also carries url (null by default).
     */
    fun trackErrorTokenAuthenticationRequired(exception: Exception, errorCode: Int, url: String? = null, connectionProblem: Boolean = false) {
        val errorMessage: String
        if (connectionProblem) {
            errorMessage = "No se pudo obtener el token de ForgeRock por problemas de conexion"
        } else {
            errorMessage = "No se pudo obtener el token de ForgeRock porque se necesita autenticación"
        }
        AppLogger.logError(error = LogDataFactory.buildErrorLog(errorCode.toString(), exception, errorMessage),
                requestName = "Forgerock error",
                appDevelopmentLevel = AppLogger.getAppDevelopmentLevel(),
                device = AppLogger.getDeviceLog().toLoginDeviceLog(personalInternetConnection, idpInternetConnection),
                data = LoginDataLog(errorCode.toString(), url = url))
    }

    /**
     * The event is tagged with the "login" flow and the name string of the given logout method.
     */
    fun trackLogOut(logOutMethod: LogoutMethod) = sendEvent(LogoutEvent("login", logOutMethod.logoutMethodName))

    /**
     * Uses the fixed code "99100" both for the error log and for the attached DataLog.
     */
    fun trackTokenIdNull(exception: Exception) = AppLogger.logError(
            error = LogDataFactory.buildErrorLog(
                    "99100",
                    exception,
                    "No se pudo obtener el token de ForgeRock porque es nulo"),
            requestName = "Forgerock error",
            appDevelopmentLevel = AppLogger.getAppDevelopmentLevel(),
            device = AppLogger.getDeviceLog().toLoginDeviceLog(
                    personalInternetConnection,
                    idpInternetConnection),
            data = DataLog("99100"))

    /**
     * Same shape as trackTokenIdNull, with the code "99102" in both places.
     */
    fun trackUserInfoEmpty(exception: Exception) = AppLogger.logError(
            error = LogDataFactory.buildErrorLog(
                    "99102",
                    exception,
                    "No se pudo obtener la información del usuario de ForgeRock"),
            requestName = "Forgerock error",
            appDevelopmentLevel = AppLogger.getAppDevelopmentLevel(),
            device = AppLogger.getDeviceLog().toLoginDeviceLog(
                    personalInternetConnection,
                    idpInternetConnection),
            data = DataLog("99102"))
}
