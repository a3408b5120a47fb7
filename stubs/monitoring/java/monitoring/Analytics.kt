// Stand-in for the monitoring SDK's event API (not served by the registry): keeps the events and user id it is given in memory and sends nothing.
package monitoring

import events.Event

object Analytics {
    val sent = mutableListOf<Event>()
    var userId: String? = null
        private set

    @JvmStatic
    fun send(event: Event) {
        sent.add(event)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        this.userId = userId
    }
}
