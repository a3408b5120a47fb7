package domain

/**
 * The title under which a failed plan-change request is reported; the credit-check error screen
 * gives it to its view model, which tags the screen's events with it.
 */
data class ResultError(val title: String)
