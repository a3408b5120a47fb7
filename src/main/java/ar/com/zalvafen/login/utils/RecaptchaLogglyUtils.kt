package ar.com.zalvafen.login.utils

import android.content.Context
import ar.com.zalvafen.login.analytics.logger.entities.RecaptchaDataLog
import ar.com.zalvafen.login.analytics.logger.entities.RecaptchaUserLog
import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel
import batch.BatchRequestManager
import billing.BillingContentAction
import com.google.android.recaptcha.RecaptchaException
import com.zendalix.mobile.core.loggly.model.ErrorLog
import featureflags.FeatureFlags
import remoteconfig.RemoteConfigKeys

object RecaptchaLogglyUtils {
    private const val INITIAL_CLIENT_SET_UP = "initial client set up"
    private const val NO_ERROR_CODE = "no error code"

    /** Builds the data log for the client setup.
     * The action will always be "initial client set up"
     */
    fun getInitialRecaptchaDataLog(httpCode: Int, recaptchaDataModel: RecaptchaDataModel?): RecaptchaDataLog {
        return RecaptchaDataLog(
            httpCode = httpCode.toString(),
            recaptchaAction = INITIAL_CLIENT_SET_UP,
            flowName = recaptchaDataModel?.flow,
            stepName = recaptchaDataModel?.screenName
        )
    }

    /** Builds the data log for a validation with the given http code and action.
     */
    fun getRecaptchaDataLog(httpCode: Int, action: String, recaptchaDataModel: RecaptchaDataModel?): RecaptchaDataLog {
        return RecaptchaDataLog(
            httpCode = httpCode.toString(),
            recaptchaAction = recaptchaDataModel?.dataLogAction,
            flowName = recaptchaDataModel?.flow,
            stepName = recaptchaDataModel?.screenName,
            market = recaptchaDataModel?.market,
            contentId = recaptchaDataModel?.itemId,
            realAction = action
        )
    }

    /**
     * Function to get an [ErrorLog] type object with a custom message or stack trace
     */
    fun getRecaptchaErrorLog(genericErrorMessage: String, exception: Exception): ErrorLog {
        // Only a RecaptchaException carries a numeric code; any other exception logs the fixed
        // text "no error code".
        val errorCode =
            if (exception is RecaptchaException) exception.errorCode.errorCode.toString() else NO_ERROR_CODE
        // genericErrorMessage is only used when the exception has no message.
        val errorMessage = exception.message ?: genericErrorMessage
        // A stack trace is attached only when the remote log feature flag is on, so otherwise the
        // log is lighter.
        val stackTrace =
            if (FeatureFlags.isEnabled(RemoteConfigKeys.REMOTE_LOG_SERVICE_ENABLED)) BatchRequestManager.stackTraceOf(
                exception
            ) else null

        return ErrorLog(
            errorCode = errorCode,
            errorDescription = errorMessage,
            stackTrace = stackTrace
        )
    }

    fun getRecaptchaUserLog(context: Context, recaptchaDataModel: RecaptchaDataModel?): RecaptchaUserLog {
        return RecaptchaUserLog(
            deviceId = BillingContentAction.deviceId(context),
            clientVersion = BillingContentAction.appVersion(context),
            serviceId = recaptchaDataModel?.serviceId
        )
    }
}
