package app.seemore

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The "Más" sheet's items and the account menu's pages open the pages the console names (on the backend stand-in),
 * "Guía de uso" the app's own onboarding; the change of holder opens its page on the web view's host.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class SeeMoreJourneyTest {
    private fun screens(email: String, vararg steps: String): (String) -> String {
        val screens = signedIn(email, *steps).split("--- step ")
        return { step -> screens.single { it.substringBefore('\n').endsWith(": $step") } }
    }

    @Test
    fun theSheetAndTheAccountMenuOpenTheirPages() {
        val at = screens("ana@example.com", "tap Más", "tap Centro de", "back", "tap Más", "tap Tienda", "back", "tap Más",
            "tap Guía de uso", "back", "tap ic_my_account", "tap Seguridad", "tap Permisos", "back", "back", "tap Dar de baja")
        mapOf("tap Centro de" to "centro-de-ayuda", "tap Tienda" to "tienda", "tap Permisos" to "permisos", "tap Dar de baja" to "baja")
            .forEach { (step, page) -> assertTrue(at(step), "/web/$page]\n" in at(step)) }
        val guide = at("tap Guía de uso")
        assertTrue(guide, "screen: ar.com.zalvafen.galnorix.view.onboarding.AppOnboardingActivity" in guide && "  Tu cuenta\n" in guide)
    }

    @Test
    fun theChangeOfHolderOpensOnTheWebViewHost() {
        val page = screens("elena@example.com", "tap ic_my_account", "tap Cambio de titularidad")("tap Cambio de titularidad")
        assertTrue(page, "  [web: https://autogestion.carrier.example/mi-cuenta/cambio-titularidad]\n" in page)
    }
}
