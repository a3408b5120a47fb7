/*
 * Reports a failed parse of the UserInfo JSON in two steps. First it sends an analytics error
 * event typed "system". Then it sends an error log through the Loggly logger, with device and
 * connection context. Both steps use the same error id.
 */
package ar.com.zalvafen.login.analytics.iteractors.userInfo

import logging.LogglyLogger

import errorlogs.ErrorLogFactory

import ar.com.zalvafen.login.analytics.events.AppErrorTokenDataEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.utils.toLoginDeviceLog

import com.zendalix.mobile.core.loggly.model.DataLog

class UserInfoInteractor : BaseAnalyticsInteractor() {

    fun trackUserInfoParseError(exception: Exception, userName: String? = null) {

        // The id is kept as a string for the logging calls and turned into an Int for the event,
        // so it must stay numeric or toInt throws.
        val errorId = "99103"
        val errorMessage = exception.getExceptionMessage()

        sendEvent(AppErrorTokenDataEvent(
            errorId = errorId.toInt(),
            errorMessage = errorMessage,
            flow = "login",
            businessErrorCode = errorId.toInt(),
            businessErrorMessage = "Error de parseo de Json UserInfo de ForgeRock",
            errorType = "system"
        ))

        //Servicio de loggly
        val logglyLoggerInstance = LogglyLogger
        val generateErrorLog = ErrorLogFactory.createErrorLog(errorId, exception, "Error de parseo de Json UserInfo de ForgeRock")
        // The device log is built from the logger's own context together with the two connection
        // values inherited from the base interactor.
        val loginDeviceLog = logglyLoggerInstance.getLoggerContext().toLoginDeviceLog(
            personalInternetConnection = personalInternetConnection,
            corporateInternetConnection = idpInternetConnection
        )
        val dataLog = DataLog(errorId)
        // The same id also goes into the DataLog attached to the error.
        logglyLoggerInstance.logError(generateErrorLog, "Forgerock error", logglyLoggerInstance.getLogTag(), loginDeviceLog, dataLog)
    }
}
