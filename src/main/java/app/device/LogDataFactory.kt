/*
 * Builds the device, error and user records for the logging models from Android system services,
 * build constants and shared preferences. buildDeviceLog combines Build values, connectivity
 * checks and IpAddressProvider. buildErrorLog picks a code and description from an exception.
 * buildUserLog pairs a stored per-install id with the app version name. The object itself keeps no
 * state between calls.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import com.google.android.recaptcha.RecaptchaException
import com.zendalix.mobile.core.loggly.model.DeviceLog
import com.zendalix.mobile.core.loggly.model.ErrorLog
import com.zendalix.mobile.core.loggly.model.UserLog
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import app.preferences.PreferenceName
import java.util.UUID

object LogDataFactory {

    fun buildDeviceLog(context: Context): DeviceLog {
        return DeviceLog(
            "${Build.BRAND} ${Build.MODEL}",
            Build.VERSION.RELEASE,
            hasCellular(context),
            hasWifi(context),
            IpAddressProvider.getIpAddress(),
        )
    }

    /**
     * A RecaptchaException reports the numeric code of its errorCode as text; any other exception
     * gets the caller's generic code.
     */
    fun getErrorCode2(exception: Exception, genericErrorCode: String) = when (exception) {
        is RecaptchaException -> (exception as RecaptchaException).errorCode.errorCode.toString()
        else -> genericErrorCode
    }

    /**
     * The description falls back to the generic message when the exception has none. The stack
     * trace is attached only while REMOTE_LOG_SERVICE_ENABLED is available, otherwise null.
     */
    fun buildErrorLog(
        genericErrorCode: String,
        exception: Exception,
        genericErrorMessage: String
    ) = ErrorLog(
        code = getErrorCode2(exception, genericErrorCode),
        description = exception.message ?: genericErrorMessage,
        originalException = if (isFeatureAvailable(RemoteConfigFlag.REMOTE_LOG_SERVICE_ENABLED)) {
            exception.stackTraceToString()
        } else {
            null
        }
    )

    fun getOrCreateUserId(cx: Context): String {
        val sharedPref = cx.getSharedPreferences(
            PreferenceName.DEFAULT.fileName(), Context.MODE_PRIVATE
        )
        var userId = sharedPref.getString("user", null)
        // The first call stores a random UUID under the key user, and later calls return it, so
        // the id lasts until app data is cleared. apply writes to disk asynchronously.
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            val edit = sharedPref.edit()
            edit.putString("user", userId)
            edit.apply()
        }
        return userId
    }

    fun buildUserLog(context: Context) = UserLog(getOrCreateUserId(context), getAppVersion(context))

    /**
     * Returns null when the package cannot be found.
     */
    fun getAppVersion(context: Context): String? {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * False when the manager, the active network or its capabilities are missing; hasWifi below
     * follows the same rule.
     */
    fun hasCellular(context: Context) = getConnectivityManager(context)?.let {
        it.activeNetwork?.let { networkInterface ->
            it.getNetworkCapabilities(networkInterface)?.hasTransport(TRANSPORT_CELLULAR)
        }
    } ?: false

    fun hasWifi(context: Context) = getConnectivityManager(context)?.let {
        it.activeNetwork?.let { networkInterface ->
            it.getNetworkCapabilities(networkInterface)?.hasTransport(TRANSPORT_WIFI)
        }
    } ?: false

    fun getConnectivityManager(context: Context) =
        context.getSystemService(ConnectivityManager::class.java)
}
