package ar.com.zalvafen.galnorix.compose.main

/**
 * MainActivity: Function as Object para el deep link
 *
 * Procesa el deep link recibido en el intent y lo elimina una vez usado.
 */
class DeepLinkHandler(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        // A missing intent or missing extra does nothing.
        activity.intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let {
            dispatchNavigateToSection(activity, it)
            // Removing the extra after dispatch keeps a later invocation from navigating to the
            // same section again.
            activity.intent.removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
        }
    }
}
