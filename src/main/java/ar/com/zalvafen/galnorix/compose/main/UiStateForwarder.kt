/*
 * Passes each AccountUiEvent from the account screen to the activity's onUiEvent.
 */
package ar.com.zalvafen.galnorix.compose.main

import wa.AccountUiEvent

class UiStateForwarder(
    private val activity: MyAccountActivity
) : (AccountUiEvent) -> Unit {

    override fun invoke(p1: AccountUiEvent) {
        activity.onUiEvent(p1)
    }
}
