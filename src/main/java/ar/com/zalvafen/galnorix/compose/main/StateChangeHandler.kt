/*
 * Forwards each ScreenState it receives, with the MainActivity, to dispatchRoamingState.
 */
package ar.com.zalvafen.galnorix.compose.main

import wa.ScreenState

/**
 * MainActivity: Function as Object para onStateChangeCallback
 */
class StateChangeHandler(
    private val activity: MainActivity,
) : (ScreenState) -> Unit {

    override fun invoke(state: ScreenState) {
        dispatchRoamingState(activity, state)
    }
}
