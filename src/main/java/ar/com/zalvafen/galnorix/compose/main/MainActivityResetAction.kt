package ar.com.zalvafen.galnorix.compose.main

/**
 * MainActivity: Function as Object
 *
 * Despacha la verificación de actualizaciones in-app.
 */
class MainActivityResetAction(
    private val activity: MainActivity,
) : () -> Unit {

    /**
     * Each invocation starts an in-app update check for the held activity.
     */
    override fun invoke() {
        dispatchCheckInAppUpdate(activity)
    }
}
