package ar.com.zalvafen.galnorix.compose.main

/**
 * MainActivity: Function as Object para refresh action
 *
 * Despacha la actualización de datos del servicio.
 */
class MainActivityRefreshAction(
    private val activity: MainActivity,
) : () -> Unit {

    /**
     * Each invocation dispatches a fresh service data update for the held activity.
     */
    override fun invoke() {
        dispatchUpdateServiceData(activity)
    }
}
