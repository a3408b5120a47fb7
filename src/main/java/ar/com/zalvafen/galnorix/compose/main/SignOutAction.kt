package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import utils.SessionManager

object SignOutAction : Function0<Unit> {
    /**
     * Clears whatever session is current at call time, not one captured earlier.
     */
    override fun invoke() = SessionManager.instance.current().clear()
}
