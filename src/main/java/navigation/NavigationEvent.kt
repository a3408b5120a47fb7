package navigation

/** Where a screen's own navigation asks to go. */
sealed class NavigationEvent {
    object Back : NavigationEvent()
    object Home : NavigationEvent()
}
