package ar.com.zalvafen.galnorix.viewmodel

import app.model.PostLogin
import ar.com.zalvafen.galnorix.api.model.LineStatus

/**
 * The selected post-login data and the last statuses received for the customer's lines.
 */
class ServiceRepository {
    private var selectedData: PostLogin? = null
    private var lineStatuses: List<LineStatus> = emptyList()

    fun selectedData(): PostLogin? = selectedData

    fun setSelectedData(data: PostLogin) {
        selectedData = data
    }

    fun setLineStatuses(statuses: List<LineStatus>) {
        lineStatuses = statuses
    }

    /** The status of the line with this number, null when none was received for it. */
    fun lineStatus(lineNumber: String): LineStatus? = lineStatuses.firstOrNull { it.lineNumber == lineNumber }

    fun isLineSuspended(lineNumber: String): Boolean =
        lineStatus(lineNumber)?.status.equals(SUSPENDED, ignoreCase = true)

    private companion object {
        const val SUSPENDED = "suspended"
    }
}
