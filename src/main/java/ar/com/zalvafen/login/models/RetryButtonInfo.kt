/*
 * Holds the remaining retry time as text and whether retry is enabled.
 */
package ar.com.zalvafen.login.models

data class RetryButtonInfo(
    val minutesLeft: String?= null,
    val secondsLeft: String?= null,
    val buttonEnabled: Boolean
)
