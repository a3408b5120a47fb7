package ar.com.zalvafen.galnorix.compose.main

import jd.SessionManager

/**
 * MainActivity: Function as Object para cerrar sesión
 */
class SessionCloseAction private constructor() : () -> Unit {

    override fun invoke() {
        // Logs out whichever session SessionManager reports as current when invoked, not one
        // captured earlier.
        SessionManager.current().logout()
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every caller.
         */
        val instance: SessionCloseAction = SessionCloseAction()
    }
}
