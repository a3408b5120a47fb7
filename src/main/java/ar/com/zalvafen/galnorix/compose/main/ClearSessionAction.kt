/*
 * Clears the current session from the shared SessionManager instance whenever it is invoked.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import utils.SessionManager

object ClearSessionAction : Function0<Unit> {
    override fun invoke() = SessionManager.instance.current().clear()
}
