package sessionstate

import session.UserSession

/**
 * What a screen learns of its session: signed in, with the line it is on.
 */
sealed interface SessionStatus

class LoggedInState(private val session: UserSession) : SessionStatus {
    /** The line of the selected service. */
    fun currentLine(): String = session.selectedService.serviceId
}
