package app.deeplink

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links handed to the app from outside, after sign-in: each opens the screen it names, a tab link its tab. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DeepLinkJourneyTest {
    @Test
    fun linksOpenTheirScreens() {
        val shown = signedIn("bruno@example.com", "open galnorix://app/packs/K1", "back", "open galnorix://app/beneficios",
            "open galnorix://app/terminos-condiciones/K1")
        fun after(action: String) = shown.substringAfter(": $action\n").substringBefore("--- step").substringAfter("screen: ")
        val pack = after("open galnorix://app/packs/K1")
        assertTrue(pack, pack.startsWith("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity"))
        assertTrue(pack, "  Pack: 1 GB por 1 día\n" in pack)
        val benefits = after("open galnorix://app/beneficios")
        assertTrue(benefits, benefits.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity"))
        assertTrue(benefits, listOf("Disponibles", "Activos").all { "  $it\n" in benefits })
        val terms = after("open galnorix://app/terminos-condiciones/K1")
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity"))
        assertTrue(terms, "Condiciones del servicio K1" in terms)
    }
}
