package ar.com.zalvafen.galnorix.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The older dashboards' session-scoped state: the network the last load was made on.
 */
class SessionViewModel : ViewModel() {
    var networkInfo: String? = null
        private set

    fun setNetworkInfo(info: String?) {
        networkInfo = info
    }

    /** Whether the line was roaming when its dashboard was last shown. */
    var viewedIsRoaming = false
        private set

    fun saveViewedIsRoaming(isRoaming: Boolean) {
        viewedIsRoaming = isRoaming
    }

    /** Forgets what the last load recorded; a new intent loads afresh. */
    fun reset() {
        networkInfo = null
    }
}
