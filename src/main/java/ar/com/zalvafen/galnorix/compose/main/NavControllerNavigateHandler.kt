package ar.com.zalvafen.galnorix.compose.main

import e6.NavController
import session.SessionState
import ya.NavigationTarget

/**
 * MainActivity: Function as Object para navigateCallback
 *
 * Maneja la navegación con el navController de la activity.
 */
class NavControllerNavigateHandler(
    private val activity: MainActivity,
    private val sessionState: SessionState
) : (NavigationTarget) -> Unit {

    override fun invoke(target: NavigationTarget) {
        // The nav controller is read on every call, not captured at construction, so the
        // activity's current controller is used.
        val navController: NavController = activity.navController
        // The service session is read from sessionState at click time, so later session changes
        // are seen.
        dispatchHomeClick(activity, target, navController, sessionState.serviceSession)
    }
}
