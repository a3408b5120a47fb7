package ar.com.zalvafen.galnorix.compose.main

import wa.AccountEvent

/**
 * EventForwarder
 *
 * Forwards each AccountEvent to the MyAccountActivity event handler.
 */
class EventForwarder(
    private val activity: MyAccountActivity,
) : (AccountEvent) -> Unit {

    override fun invoke(p1: AccountEvent) {
        // handleEvent is an extension member of the activity, so it must be called inside its
        // scope.
        with(activity) { p1.handleEvent() }
    }
}
