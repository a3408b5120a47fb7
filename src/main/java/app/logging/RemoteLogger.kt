/*
 * Sends log data to a crash reporter and, only while the REMOTE_LOG_V2_ENABLED remote flag is
 * available, also to AppLogger; error reports add market data from the current session.
 */
package app.logging

import android.content.Context
import android.os.Bundle
import app.lifecycle.getStringWithParams
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager
import crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.Logger
import mapping.SessionManager
import com.zendalix.mobile.core.loggly.AppLogger

class RemoteLogger(val sessionManager: SessionManager, val context: Context) : Logger {

    private val analytics: CrashReporter = CrashReporter()
    private val remoteConfig: ILoginRemoteConfigManager =
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager

    /**
     * Runs on every construction, so AppLogger is configured before any method of this instance
     * uses it.
     */
    init {
        AppLogger.configure(
            url = getStringWithParams("REMOTE_LOG_V2_URL"),
            context = context,
        )
    }

    /**
     * Returns at once; the report is built and sent on an IO coroutine with no handle kept, so
     * callers cannot wait for or cancel it.
     */
    override fun <T> error(endpoint: String?, method: T, responseCode: Int, e: Exception?) {
        // Reports the failed call together with the market data of the current session
        CoroutineScope(Dispatchers.IO).launch {
                Bundle().apply {
                    putString("endpoint", endpoint)
                    putString("method", method.toString())
                    putInt("status_code", responseCode)
                    // Market and submarket are added only when a session with a mobile service
                    // exists; otherwise those keys are absent.
                    sessionManager.getSession()?.mobileService?.let { mobile ->
                        putString("market", mobile.market)
                        putString("submarket", mobile.submarket)
                    }
                }.also { setParams(it) }
                // The keys are set first so this recorded exception carries them.
                analytics.recordException(e)
                if (remoteConfig.isAvailable("REMOTE_LOG_V2_ENABLED"))
                    AppLogger.logError(
                        message = method,
                        source = responseCode.toString(),
                    )
            }
    }

    fun setParams(params: Bundle) {
        analytics.setCustomKeys(params)
    }

    override fun <T> logEntry(entryKey: String?, entryValue: T) {
        // The string template turns a null entryValue into the text null.
        analytics.setCustomKey(entryKey, "$entryValue")
        // A null key still goes to the crash reporter but is never sent to AppLogger.
        if (remoteConfig.isAvailable("REMOTE_LOG_V2_ENABLED") && entryKey != null)
            AppLogger.log(source = entryKey, message = entryValue)
    }

    override fun setUser(userId: String, userParams: Bundle?) {
        analytics.setUserId(userId)
        // When userParams is null, only the user id is set.
        userParams?.let {
            analytics.setCustomKeys(it)
        }
    }

    companion object
}
