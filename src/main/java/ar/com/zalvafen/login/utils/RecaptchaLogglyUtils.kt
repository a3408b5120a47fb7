/*
 * Builds the reCAPTCHA data, error and user log entries that are sent to a remote logging service.
 * Fields that describe the flow are copied from an optional RecaptchaDataModel, and each field is
 * null when no model is given. The error log carries a stack trace only when a remote-config flag
 * turns it on.
 */
package ar.com.zalvafen.login.utils

import android.content.Context
import ar.com.zalvafen.login.analytics.logger.entities.RecaptchaDataLog
import ar.com.zalvafen.login.analytics.logger.entities.RecaptchaUserLog
import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel
import app.device.LogDataFactory
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import com.google.android.recaptcha.RecaptchaException
import com.zendalix.mobile.core.loggly.model.ErrorLog

object RecaptchaLogglyUtils {
    private const val INITIAL_CLIENT_SET_UP = "initial client set up"
    private const val NO_ERROR_CODE = "no error code"

    /** Builds the data log for the client setup.
     * The action will always be "initial client set up"
     */
    fun getInitialRecaptchaDataLog(httpCode: Int, recaptchaDataModel: RecaptchaDataModel?): RecaptchaDataLog {
        // Unlike getRecaptchaDataLog, this entry sets no market or itemId, and level is always
        // null.
        return RecaptchaDataLog(
            code = httpCode.toString(),
            level = null,
            type = recaptchaDataModel?.flow,
            screenName = recaptchaDataModel?.screenName,
            action = INITIAL_CLIENT_SET_UP
        )
    }

    /** Builds the data log for a validation with the given http code and action.
     */
    fun getRecaptchaDataLog(httpCode: Int, action: String, recaptchaDataModel: RecaptchaDataModel?): RecaptchaDataLog {
        return RecaptchaDataLog(
            code = httpCode.toString(),
            level = null,
            type = recaptchaDataModel?.flow,
            screenName = recaptchaDataModel?.screenName,
            market = recaptchaDataModel?.market,
            itemId = recaptchaDataModel?.itemId,
            action = recaptchaDataModel?.dataLogAction ?: action
        )
    }

    /**
     * Function to get an [ErrorLog] type object with a custom message or stack trace
     */
    fun getRecaptchaErrorLog(genericErrorMessage: String, exception: Exception): ErrorLog {
        // Only RecaptchaException carries an error code; any other exception is logged with the
        // NO_ERROR_CODE text.
        val errorCode =
            if (exception is RecaptchaException) exception.errorCode.errorCode.toString() else NO_ERROR_CODE
        val errorMessage = exception.message ?: genericErrorMessage
        // The full stack trace is attached only while the REMOTE_LOG_SERVICE_ENABLED flag is
        // available; otherwise the field stays null.
        val stackTrace =
            if (isFeatureAvailable(RemoteConfigFlag.REMOTE_LOG_SERVICE_ENABLED)) exception.stackTraceToString() else null

        return ErrorLog(
            code = errorCode,
            description = errorMessage,
            originalException = stackTrace
        )
    }

    fun getRecaptchaUserLog(context: Context, recaptchaDataModel: RecaptchaDataModel?): RecaptchaUserLog {
        return RecaptchaUserLog(
            customerId = LogDataFactory.getOrCreateUserId(context),
            type = LogDataFactory.getAppVersion(context),
            userName = recaptchaDataModel?.serviceId
        )
    }
}
