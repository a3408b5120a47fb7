/*
 * Sends app log entries to a remote service without waiting for them. configure stores the target
 * URL and the application context in this singleton. The context feeds getAppDevelopmentLevel,
 * getDeviceLog and userLog, so configure should run before them. Each log or logError overload
 * builds an event with a new random request id; send turns it into JSON through toJson and
 * enqueues it on one OkHttp client.
 */
package com.zendalix.mobile.core.loggly

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.zendalix.mobile.core.loggly.model.ContextLog
import com.zendalix.mobile.core.loggly.model.DataLog
import com.zendalix.mobile.core.loggly.model.DeviceLog
import com.zendalix.mobile.core.loggly.model.ErrorLog
import com.zendalix.mobile.core.loggly.model.LogglyEvent
import com.zendalix.mobile.core.loggly.model.UserLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID

/**
 * Client of the remote log service. Every entry becomes a [LogglyEvent] that is posted as JSON to
 * the URL given to [configure]; entries written before that are dropped.
 */
object AppLogger {

    private var url: String? = null
    private var appContext: Context? = null
    /**
     * The client is built on first use, so it is created only when a send runs after configure.
     */
    private val client by lazy { OkHttpClient() }

    fun configure(url: String, context: Context) {
        this.url = url
        this.appContext = context.applicationContext
    }

    /**
     * "debug" for a debuggable build of the app, "release" otherwise.
     */
    fun getAppDevelopmentLevel(): String {
        // Before configure there are no flags, so the level reads "release".
        val flags = appContext?.applicationInfo?.flags ?: 0
        return if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
    }

    /**
     * The device and its current connection, as the log's context reports them.
     */
    fun getDeviceLog(): DeviceLog {
        // With no context, no active network or no capabilities, both transport flags below come
        // out false.
        val capabilities = appContext?.getSystemService(ConnectivityManager::class.java)?.let {
            it.getNetworkCapabilities(it.activeNetwork)
        }
        return DeviceLog(
            "${Build.BRAND} ${Build.MODEL}",
            Build.VERSION.RELEASE,
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false,
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false,
            ipAddress(),
        )
    }

    fun deviceInfo(): DeviceLog = getDeviceLog()

    /**
     * The installation's id, kept in the app's preferences, and the app's version.
     */
    fun userLog(): UserLog {
        // Before configure the entry gets an empty id and nothing is stored.
        val context = appContext ?: return UserLog("")
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // The id is generated once and saved, so every later call returns the same one until the
        // preferences are cleared.
        val userId = preferences.getString(KEY_USER, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_USER, it).apply()
        }
        // A failed package lookup leaves the version null instead of failing the log.
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        return UserLog(userId, version)
    }

    fun <T> log(message: T, source: String) {
        // The message is sent through toString; a null message gives null content, which toJson
        // leaves out.
        send(LogglyEvent(newRequestId(), CATEGORY_INFO, message?.toString(), source))
    }

    fun <T> logError(message: T, source: String) {
        send(LogglyEvent(newRequestId(), CATEGORY_ERROR, message?.toString(), source))
    }

    /**
     * This overload keeps the error's level as the caller set it and sends the tag instead of
     * content.
     */
    fun log(error: ErrorLog, tag: String, user: UserLog, device: DeviceLog, data: DataLog? = null) {
        send(LogglyEvent(newRequestId(), CATEGORY_ERROR, null, tag, error, ContextLog(device, user, data)))
    }

    fun logError(
        error: ErrorLog,
        requestName: String,
        appDevelopmentLevel: String,
        device: DeviceLog,
        data: DataLog? = null
    ) {
        // The passed ErrorLog itself is changed, so the caller's object keeps this level
        // afterwards.
        error.level = appDevelopmentLevel
        send(LogglyEvent(newRequestId(), CATEGORY_ERROR, requestName, null, error, ContextLog(device, userLog(), data)))
    }

    fun logError(
        description: String,
        errorLog: ErrorLog,
        deviceLog: DeviceLog,
        userLog: UserLog,
        dataLog: DataLog? = null
    ) {
        // Here the level comes from the app's own debuggable flag rather than from the caller.
        errorLog.level = getAppDevelopmentLevel()
        send(LogglyEvent(newRequestId(), CATEGORY_ERROR, description, null, errorLog, ContextLog(deviceLog, userLog, dataLog)))
    }

    private fun send(event: LogglyEvent) {
        // Without a configured URL the event is silently dropped.
        val target = url ?: return
        val request = Request.Builder()
            .url(target)
            .post(toJson(event).toString().toRequestBody(JSON))
            .build()
        // Fire and forget: a log that can't be delivered is not retried.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit
            // Closing the response releases its connection; the body is never read.
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }

    private fun toJson(event: LogglyEvent) = JSONObject().apply {
        put("xReqId", event.xReqId)
        put("category", event.category)
        // putOpt leaves out keys whose value is null, so optional parts appear only when they are
        // set.
        putOpt("content", event.content)
        putOpt("tag", event.tag)
        event.error?.let { error ->
            put("error", JSONObject().putOpt("code", error.code).putOpt("level", error.level).putOpt("type", error.type)
                .putOpt("description", error.description).putOpt("originalException", error.originalException))
        }
        event.context?.let { context ->
            put("context", JSONObject().apply {
                put("device", JSONObject().put("device", context.device.device).put("version", context.device.version)
                    .put("hasConnection", context.device.hasConnection).put("hasConnectionWifi", context.device.hasConnectionWifi)
                    .put("ip", context.device.ip).put("platform", context.device.platform))
                put("user", JSONObject().put("customerId", context.userLog.customerId).putOpt("type", context.userLog.type))
                // The inner content entry appears only when the context carries data.
                context.content?.let {
                    put("content", JSONObject().put("code", it.code).putOpt("level", it.level).putOpt("type", it.type))
                }
            })
        }
    }

    private fun newRequestId() = UUID.randomUUID().toString()

    /**
     * Picks the first non-loopback IPv4 address across all interfaces; an error while listing
     * them, or no such address, gives an empty string.
     */
    private fun ipAddress(): String = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress
    }.getOrNull() ?: ""

    private const val CATEGORY_INFO = "info"
    private const val CATEGORY_ERROR = "error"
    private const val PREFERENCES = "remote_log"
    private const val KEY_USER = "user"
    private val JSON = "application/json; charset=utf-8".toMediaType()
}
