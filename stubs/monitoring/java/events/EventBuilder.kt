// Stand-in for the monitoring SDK's event builder (not served by the registry): builds a plain event value.
package events

enum class EventCategory { USER_BEHAVIOR, PERFORMANCE }

data class Event(val category: EventCategory?, val important: Boolean)

class EventBuilder private constructor() {
    private var category: EventCategory? = null
    private var important = false

    fun category(category: EventCategory) = apply { this.category = category }

    fun setImportant(important: Boolean) = apply { this.important = important }

    fun build() = Event(category, important)

    companion object {
        @JvmStatic
        fun create() = EventBuilder()
    }
}
