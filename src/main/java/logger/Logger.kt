/*
 * Logging contract: report failed calls, record key-value entries and set the current user.
 */
package logger

import android.os.Bundle

interface Logger {
    fun <T> error(endpoint: String?, method: T, responseCode: Int, e: Exception?)

    fun <T> logEntry(entryKey: String?, entryValue: T)

    fun setUser(userId: String, userParams: Bundle?)
}
