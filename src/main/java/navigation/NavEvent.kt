package navigation

/**
 * A navigation step asked by a purchase screen: close its sheet, or leave the screen.
 */
sealed class NavEvent {
    object Dismiss : NavEvent()
    object Back : NavEvent()
}
