package app.benefits

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The quick-access tile "Beneficios" from the app's start: it selects the benefits tab, where bruno sees his own
 * available benefit apart from his active one, whose code opens in the code detail.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BenefitsTileJourneyTest {
    @Test
    fun theTileOpensBrunosBenefits() {
        val screens = signedIn("bruno@example.com", "tap opciones", "tap Beneficios", "tap Activos", "tap Ver código").split("--- step ")
        fun at(step: String) = screens.single { it.substringBefore('\n').endsWith(step) }
        val sheet = at("tap opciones")
        assertTrue(sheet, "  Gestiones\n" in sheet)
        val available = at("tap Beneficios")
        assertTrue(available, "(opens MainActivity)" in available && "  Disponibles\n" in available && "  2x1 en cines\n" in available && "20% en libros" !in available)
        val active = at("tap Activos")
        assertTrue(active, "  20% en libros\n" in active && "  Ver código\n" in active && "2x1 en cines" !in active)
        val detail = at("tap Ver código")
        assertTrue(detail, detail.contains("screen: ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexCodeDetailActivity") && "  CLUB-LIB-0102\n" in detail)
    }
}
