package app.session

/**
 * What the base activities observe of the signed-in session: none stored, or the session that the
 * session manager holds.
 */
sealed class SessionState

object SessionEmpty : SessionState()

class SessionLoaded(val data: UserSession) : SessionState()
