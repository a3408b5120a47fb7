/*
 * Runs a fixed list of device checks on a background coroutine and sends one analytics event for
 * each check that reports true. Nine checks come from the RootBeer library and one comes from a.f.
 * isDeviceSafe starts the report and returns without waiting for it.
 */
package ar.com.zalvafen.galnorix.utils

import android.content.Context
import app.core.shared.common.analytics.LegacyAnalyticsModule
import app.core.shared.common.util.DeviceIntegrityChecker
import com.scottyab.rootbeer.RootBeer
import g.l.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceIntegrityCheckerImpl(
    applicationContext: Context,
    private val legacyAnalyticsModule: LegacyAnalyticsModule
) : DeviceIntegrityChecker {

    private val context = applicationContext
    /**
     * Logging is turned off before any check runs.
     */
    private val rootBeer = RootBeer(applicationContext).apply {
        setLogging(false)
    }

    /**
     * Each lambda runs only when reportFailedChecks runs, not at construction; its label becomes
     * the analytics event name, so renaming a label changes what is reported.
     */
    private val rootCheckList = listOf<Pair<String, () -> Boolean>>(
            "isEmulator" to { a.f(context) },
            "checkForSuBinary" to { rootBeer.checkForSuBinary() },
            "detectRootManagementApps" to { rootBeer.detectRootManagementApps() },
            "detectPotentiallyDangerousApps" to { rootBeer.detectPotentiallyDangerousApps() },
            "checkForDangerousProps" to { rootBeer.checkForDangerousProps() },
            "checkForRWPaths" to { rootBeer.checkForRWPaths() },
            "detectTestKeys" to { rootBeer.detectTestKeys() },
            "checkSuExists" to { rootBeer.checkSuExists() },
            "checkForRootNative" to { rootBeer.checkForRootNative() },
            "checkForMagiskBinary" to { rootBeer.checkForMagiskBinary() },
    )

    /**
     * A new scope on Dispatchers.Default keeps the checks off the caller's thread; nothing cancels
     * it or waits for it.
     */
    override fun isDeviceSafe(): Boolean {
        CoroutineScope(Dispatchers.Default).launch {
            reportFailedChecks()
        }
        return true
    }

    /**
     * Runs the checks in list order and tracks one event per check that returned true, each with
     * all failing labels joined, e.g. "checkForSuBinary, detectTestKeys" sent twice. With no
     * failures, nothing is sent.
     */
    private fun reportFailedChecks() {
        val failedMethods = rootCheckList
            .filter { it.second() }
            .map { (method, _) -> method }


        failedMethods.joinToString().let { failedMethodsStringList ->
            failedMethods.forEach {
                legacyAnalyticsModule.analytics.track(it, failedMethodsStringList)
            }
        }
    }
}
