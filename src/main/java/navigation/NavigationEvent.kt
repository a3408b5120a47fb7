package navigation

/** Where a screen's own navigation asks to go. */
sealed class NavigationEvent {
    object Back : NavigationEvent()
    object Home : NavigationEvent()
}

/** Hands the navigation events of a view model to whoever observes them. */
class NavigationDispatcher {
    private val events = androidx.lifecycle.MutableLiveData<NavigationEvent>()

    fun events(): androidx.lifecycle.LiveData<NavigationEvent> = events

    fun dispatch(event: NavigationEvent) {
        events.value = event
    }
}
