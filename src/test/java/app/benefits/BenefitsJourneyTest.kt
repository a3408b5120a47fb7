package app.benefits

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The benefits tab from the app's start: ana sees her available benefits apart from the active ones, takes a club
 * benefit's code (shown in the code detail), and taking it again is refused with the code's message.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BenefitsJourneyTest {
    @Test
    fun anaTakesAClubBenefitsCodeOnce() {
        val store = BackendServer.store()
        val screens = signedIn("ana@example.com",
            "tap Beneficios", "tap Activos", "tap Disponibles", "tap Obtener código", "tap Obtener código", "back",
            "tap Obtener código", "tap Obtener código",
        ).split("--- step ")
        fun at(step: String, n: Int = 0) = screens.filter { it.substringBefore('\n').endsWith(step) }[n]
        val available = at("tap Beneficios")
        assertTrue(available, "  2x1 en cines\n" in available && "  Obtener código\n" in available)
        val active = at("tap Activos")
        assertTrue(active, "  Todavía no tenés beneficios activos.\n" in active && "2x1 en cines" !in active)
        val code = store.benefitCodes.getValue("1155550001/101")
        val detail = at("tap Obtener código", 1)
        assertTrue(detail, detail.contains("screen: ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexCodeDetailActivity") && "  $code\n" in detail)
        val again = at("tap Obtener código", 3)
        assertTrue(again, "  No pudimos activar el beneficio\n" in again)
    }
}
