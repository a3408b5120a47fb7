/*
 * Forwards each TransactionItem it receives to the activity together with the session state's
 * current value, which is read at call time rather than at construction.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function1
import session.SessionState
import transactions.TransactionItem

class ScreenEventForwarder(
    private val activity: MainActivity,
    private val sessionState: SessionState
) : Function1<TransactionItem, Unit> {
    override fun invoke(it: TransactionItem) {
        activity.dispatchTransactionClick(it, sessionState.current())
    }
}
