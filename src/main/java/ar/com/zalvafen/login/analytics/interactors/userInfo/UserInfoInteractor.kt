/*
 * Reports a failure to parse the ForgeRock user info JSON in two ways. It first sends an analytics
 * event through sendEvent, then writes an error log through AppLogger. Both use the same code
 * 99103 and the same Spanish description.
 */
package ar.com.zalvafen.login.analytics.interactors.userInfo

import com.zendalix.mobile.core.loggly.AppLogger

import ar.com.zalvafen.login.analytics.events.AppErrorTokenDataEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.utils.toLoginDeviceLog

import com.zendalix.mobile.core.loggly.model.DataLog

import app.device.LogDataFactory

class UserInfoInteractor : BaseAnalyticsInteractor() {

    /**
     * Sends the event before writing the log. The exception supplies the event message through
     * getExceptionMessage and is also built into the error log.
     */
    fun trackUserInfoParseError(exception: Exception, userName: String? = null) {
        val eventMessage = getExceptionMessage(exception)
        sendEvent(
            AppErrorTokenDataEvent(
                99103, eventMessage, "login",
                99103, "Error de parseo de Json UserInfo de ForgeRock",
                "system"
            )
        )
        AppLogger.apply {
            val error = LogDataFactory.buildErrorLog(
                "99103",
                exception,
                "Error de parseo de Json UserInfo de ForgeRock"
            )
            // The device log is converted with toLoginDeviceLog so that it carries the personal
            // and IdP connection flags.
            logError(
                description = "Forgerock error",
                errorLog = error,
                deviceLog = deviceInfo().toLoginDeviceLog(
                    hasPersonalConnection = personalInternetConnection,
                    hasIdpConnection = idpInternetConnection
                ),
                userLog = userLog(),
                dataLog = DataLog("99103")
            )
        }
    }
}
