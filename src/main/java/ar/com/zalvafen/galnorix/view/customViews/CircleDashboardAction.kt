package ar.com.zalvafen.galnorix.view.customViews

/**
 * Lists the three dashboard circle actions: data, minutes and SMS.
 */
enum class CircleDashboardAction {
    DATA,
    MINUTES,
    SMS,
}
