package ar.com.zalvafen.galnorix.view.consumptions

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.header.ScreenHeader

/** The consumptions job from the app's start: bruno buys a pack with his credit and sees it among his line's consumptions. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class ConsumptionsJourneyTest {
    @Test
    fun prepaidLineShowsItsUsageAndThePackItBought() {
        val shown = signedIn("bruno@example.com",
            "tap 1 GB por 1 día", "wait 3", "PACK", "wait 3", "tap Confirmar", "back", "tap Mis consumos",
        ) { step, printed ->
            // the pack's tile opens its detail first, unless the app goes straight to the confirmation
            if (step != "PACK") step
            else if ("screen: ar.com.zalvafen.galnorix.view.packs.packs.confirmation." in printed.substringAfterLast("--- step ")) "wait 1" else "tap 1 GB por 1 día"
        }
        val consumptions = shown.substringAfterLast("screen: ")
        assertTrue(consumptions, consumptions.startsWith("ar.com.zalvafen.galnorix.view.consumptions.ConsumptionsActivity"))
        // the pack just bought, then the line's data, calls and SMS with their amounts, and the recharges
        val rows = listOf("Pack 1 GB por 1 día", "+$ 450,00", "Navegación", "850 MB", "Llamada a 1144440000", "5 min", "SMS a 1133330000", "Recarga")
        assertTrue(consumptions, rows.all { "  $it\n" in consumptions })
        assertTrue(consumptions, consumptions.indexOf("Pack 1 GB por 1 día") < consumptions.indexOf("Navegación"))
    }

    @Test
    fun theHeaderShowsTheServiceOverItsNumber() {
        val header = ScreenHeader.Builder().setTitle("Servicio Mi línea").setSubTitle("1155550002").build()
        assertEquals("Servicio Mi línea" to "1155550002", header.title to header.subtitle)
    }
}
