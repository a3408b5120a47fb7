// Stand-in for the crash reporting SDK (not served by the registry): keeps the keys, user id and recorded exceptions in memory and sends nothing.
package crash

import android.os.Bundle

class CrashReporter {

    fun recordException(e: Exception?) {
        e?.let { recorded.add(it) }
    }

    fun setCustomKeys(params: Bundle) {
        params.keySet().forEach { key -> keys[key] = params.get(key)?.toString() }
    }

    fun setCustomKey(key: String?, value: String) {
        key?.let { keys[it] = value }
    }

    fun setUserId(userId: String) {
        CrashReporter.userId = userId
    }

    companion object {
        val recorded = mutableListOf<Exception>()
        val keys = mutableMapOf<String, String?>()
        var userId: String? = null
            private set
    }
}
