/*
 * Obtains reCAPTCHA tokens for the login flow and wraps them with the site key and action id for
 * requests. setUpRecaptcha must run first: it stores the Application that later calls read, starts
 * the tasks-API client fetch, and fetches the suspend client on an IO scope.
 * getRecaptchaRequestModel maps the caller's data into a RecaptchaDataModel and goes through
 * getToken, which runs the client action or, with no client yet, starts a fetch and returns an
 * empty token. Client-fetch failures are logged right away, while token failures are handed to the
 * caller as a logging lambda to run later, both gated by two remote-configuration flags.
 */
package ar.com.zalvafen.login.recaptcha

import android.app.Application
import ar.com.zalvafen.login.analytics.logger.entities.toRecaptchaDeviceLog
import ar.com.zalvafen.login.utils.RecaptchaLogglyUtils
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaTasksClient
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import com.zendalix.mobile.core.loggly.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RecaptchaService {

    companion object {

        private const val RECAPTCHA_TAG = "Recaptcha"
        private const val ERROR_RECAPTCHA_TOKEN_FAILURE = 99004
        private const val ERROR_RECAPTCHA_TOKEN_FAILURE_MSG = "No se pudo obtener el token reCaptcha"
        private const val ERROR_RECAPTCHA_CLIENT_FAILURE = 99005
        private const val ERROR_RECAPTCHA_CLIENT_FAILURE_MSG = "No se pudo obtener el cliente reCaptcha"

        /**
         * Set only by setUpRecaptcha; reading it before that throws
         * UninitializedPropertyAccessException, which every token and client-fetch path here would
         * do.
         */
        private lateinit var recaptchaApplication: Application
        /**
         * The SupervisorJob keeps one failed launch from cancelling the scope, so later token
         * requests can still launch in it.
         */
        private val companionScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        /**
         * Null until a fetch succeeds; getToken treats null as the signal to fetch again.
         */
        var recaptchaClient: RecaptchaClient? = null

        /**
         * The tasks-API client the older sign-in screens use (LoginLib.getRecaptchaClient), fetched
         * with the other one; a fetch failure is kept to be reported to the screen that asks.
         */
        private var recaptchaTasksClient: RecaptchaTasksClient? = null
        private var recaptchaTasksClientError: Exception? = null

        fun getTasksClient(clientError: RecaptchaClientErrorInterface): RecaptchaTasksClient? {
            // A stored fetch error is reported on every call, not once, and the client is returned
            // anyway, so a caller can get null right after its error callback runs.
            recaptchaTasksClientError?.let { clientError.onClientError(recaptchaApplication, it) }
            return recaptchaTasksClient
        }

        fun setUpRecaptcha(application: Application) {
            recaptchaApplication = application
            // This fetch completes later through the listeners; until either one runs,
            // getTasksClient returns null and reports no error.
            Recaptcha.getTasksClient(application, application.getString(R.string.recaptcha_site_key))
                .addOnSuccessListener { recaptchaTasksClient = it }
                .addOnFailureListener { recaptchaTasksClientError = it }
            companionScope.launch {
                // Skips the fetch when a client already exists, so repeated setup does not refetch
                // the suspend client, though the tasks client above is fetched again.
                if (recaptchaClient == null) {
                    initializeRecaptchaClient()
                }
            }
        }

        suspend fun getRecaptchaRequestModel(
            recaptchaActions: GalnorixRecaptchaActions,
            firstData: String,
            secondData: String,
            thirdData: String? = null,
            showToastError: ((() -> Unit) -> Unit)? = null
        ) : RecaptchaRequestData {

            val recaptchaAction = getRecaptchaAction(recaptchaActions)
            // firstData becomes cellNumber, secondData accountNumber and thirdData username; these
            // values only feed the failure logs, not the token request itself.
            val tokenRecaptcha = getToken(
                recaptchaAction,
                RecaptchaDataModel(
                    username = thirdData,
                    accountNumber = secondData,
                    cellNumber = firstData
                ),
                showToastError
            )

            // The token may be an empty string, which is passed on unchanged with the site key and
            // the action's id.
            return RecaptchaRequestData(tokenRecaptcha, recaptchaApplication.getString(R.string.recaptcha_site_key), recaptchaActions.id)
        }

        suspend fun getToken(
            action: RecaptchaAction,
            recaptchaDataModel: RecaptchaDataModel = RecaptchaDataModel(),
            showToastError: ((() -> Unit) -> Unit)? = null
        ): String {
            recaptchaClient?.let {
                return try {
                    executeRecaptchaAction(it, action)
                } catch (e: Exception) {
                    // The logging lambda goes to showToastError, which decides whether and when to
                    // run it; with no callback the failure is not logged, and the empty token is
                    // returned either way.
                    showToastError?.invoke(showGetTokenLog(e, action, recaptchaDataModel))
                    ""
                }
            } ?: run {
                // With no client, this call suspends until a fetch finishes but still returns an
                // empty token; only the next getToken uses the new client.
                initializeRecaptchaClient(recaptchaDataModel, action)
                return ""
            }
        }

        // Runs the client's Result-returning call in the companion scope and resumes the caller with its outcome.
        private suspend fun executeRecaptchaAction(it: RecaptchaClient, action: RecaptchaAction): String {
            return suspendCancellableCoroutine { continuation ->
                val job = companionScope.launch {
                    val recaptchaTokenResult = it.execute(action)
                    recaptchaTokenResult.onSuccess { token ->
                        continuation.resume(token)
                    }
                    recaptchaTokenResult.onFailure { exception ->
                        continuation.resumeWithException(exception)
                    }
                }
                // Cancelling the caller cancels the launched job, so the continuation is not
                // resumed after cancellation.
                continuation.invokeOnCancellation { job.cancel() }
            }
        }

        private suspend fun initializeRecaptchaClient(
            data: RecaptchaDataModel? = null,
            action: RecaptchaAction? = null
        ) {
            try {
                recaptchaClient =
                    Recaptcha.fetchClient(recaptchaApplication, recaptchaApplication.applicationContext.getString(R.string.recaptcha_site_key))
            } catch (e: Exception) {
                // The failure is logged only when both flags are available; either way
                // recaptchaClient keeps its earlier value.
                if (RemoteConfigurationManager.getRemoteManager().isAvailable("REMOTE_LOG_V2_ENABLED") && RemoteConfigurationManager.getRemoteManager().isAvailable("LOGGLY_RECAPTCHA_ENABLED")) {
                    AppLogger.log(
                        RecaptchaLogglyUtils.getRecaptchaErrorLog(ERROR_RECAPTCHA_CLIENT_FAILURE_MSG, e),
                        RECAPTCHA_TAG,
                        RecaptchaLogglyUtils.getRecaptchaUserLog(recaptchaApplication.applicationContext, data),
                        AppLogger.deviceInfo().toRecaptchaDeviceLog(data),
                        if (action != null) {
                            // A token request that found no client logs with its action name; the
                            // startup fetch has no action and takes the initial log instead.
                            RecaptchaLogglyUtils.getRecaptchaDataLog(ERROR_RECAPTCHA_CLIENT_FAILURE, action.action, data)
                        } else {
                            RecaptchaLogglyUtils.getInitialRecaptchaDataLog(ERROR_RECAPTCHA_CLIENT_FAILURE, data)
                        }
                    )
                }
            }
        }

        private fun showGetTokenLog(
            e: Exception,
            action: RecaptchaAction,
            data: RecaptchaDataModel?
        ): () -> Unit {
            return {
                // The flags are read when the caller invokes the lambda, not when the token
                // failure happened.
                if (RemoteConfigurationManager.getRemoteManager().isAvailable("REMOTE_LOG_V2_ENABLED") && RemoteConfigurationManager.getRemoteManager().isAvailable("LOGGLY_RECAPTCHA_ENABLED")) {
                    AppLogger.log(
                        RecaptchaLogglyUtils.getRecaptchaErrorLog(ERROR_RECAPTCHA_TOKEN_FAILURE_MSG, e),
                        RECAPTCHA_TAG,
                        RecaptchaLogglyUtils.getRecaptchaUserLog(recaptchaApplication.applicationContext, data),
                        AppLogger.deviceInfo().toRecaptchaDeviceLog(data),
                        RecaptchaLogglyUtils.getRecaptchaDataLog(ERROR_RECAPTCHA_TOKEN_FAILURE, action.action, data)
                    )
                }
            }
        }

    }

}
