/*
 * Writes each message to the Android log and, after init has set a LoggerProvider, also to a
 * logger the provider creates on every call; before init only the Android log is written, and
 * logEvent and setErrorParams do nothing.
 */
package app.logging

import android.os.Bundle
import android.util.Log
import logger.LoggerProvider
import logger.TraceProvider

object Logger {
    /**
     * Set only by init, together with loggerProvider.
     */
    var traceProvider: TraceProvider? = null
        private set
    private var loggerProvider: LoggerProvider? = null

    fun init(traceProvider: TraceProvider, loggerProvider: LoggerProvider) {
        this.traceProvider = traceProvider
        this.loggerProvider = loggerProvider
    }

    fun log(tag: String?, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
        loggerProvider?.createLogger()?.logEntry(tag, message)
    }

    fun logError(tag: String?, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
        // Only an Exception reaches the provider; any other Throwable is passed there as null.
        loggerProvider?.createLogger()?.error(tag, message, 0, throwable as? Exception)
    }

    fun <T> debug(tag: String?, payload: T) {
        Log.d(tag, payload.toString())
        loggerProvider?.createLogger()?.logEntry(tag, payload)
    }

    fun logEvent(eventName: String, params: Bundle) {
        loggerProvider?.createLogger()?.logEntry(eventName, params)
    }

    val instance: Logger get() = this

    /**
     * This overload logs at info level on Android but reports to the provider's error with the
     * given code.
     */
    fun log(tag: String?, message: String, code: Int, throwable: Throwable?) {
        Log.i(tag, message, throwable)
        loggerProvider?.createLogger()?.error(tag, message, code, throwable as? Exception)
    }

    fun error(tag: String?, message: String, code: Int = 0, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
        loggerProvider?.createLogger()?.error(tag, message, code, throwable as? Exception)
    }

    fun warning(tag: String?, message: String) {
        Log.w(tag, message)
        loggerProvider?.createLogger()?.logEntry(tag, message)
    }

    fun recordError(tag: String?, message: String, code: Int, throwable: Throwable?) =
        error(tag, message, code, throwable)

    fun logHttpError(url: String, method: String, code: Int, exception: Exception?) {
        // The Android tag is the URL and the message is the method then the code, such as GET 404;
        // the provider gets the method alone.
        Log.e(url, "$method $code", exception)
        loggerProvider?.createLogger()?.error(url, method, code, exception)
    }

    fun setErrorParams(params: Bundle) {
        loggerProvider?.createLogger()?.logEntry("error_params", params)
    }
}
