package ar.com.zalvafen.galnorix.view.roaming

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The roaming job from the app's start: fabián, abroad with both lines, buys a roaming pack with the prepaid line's
 * credit and another on the abono line's bill, sees each among the line's roaming packs, and is refused one dearer
 * than the credit left; the country detail link opens its screen.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class RoamingJourneyTest {
    @Test
    fun linesAbroadBuyRoamingPacks() {
        val store = BackendServer.store()
        val screens = journey("fabian@example.com",
            "tap Comprar packs", "tap Roaming Uruguay 1 GB por 3 días", "tap Entendido", "tap Confirmar", "back",
            "tap Ver detalle", "tap Roaming", "back",
            "tap Comprar packs", "tap Roaming Brasil 3 GB", "back", "back",
            "tap Prepago", "tap 1155550026", "tap Comprar packs", "scroll", "tap Roaming Uruguay 1 GB por 3 días", "tap Aceptar",
            "tap En tu próxima factura", "tap Confirmar", "back", "tap Ver detalle", "tap Roaming",
            "open galnorix://app/roaming/countryDetail",
        )
        fun after(step: Int) = screens.getValue("$step")
        assertTrue(after(14), "  Packs de roaming\n" in after(14))
        assertTrue(after(17), "  ¡Listo! Ya tenés tu pase\n" in after(17))
        assertTrue(after(20), "  Roaming Uruguay 1 GB por 3 días\n  1 GB\n" in after(20))
        assertTrue(after(23), "  Saldo insuficiente\n" in after(23))
        assertTrue(after(32), after(32).startsWith("ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingZenvaDorActivity"))
        assertTrue(after(33), "  ¡Listo! Ya tenés tu pase\n" in after(33))
        assertTrue(after(36), "  Roaming Uruguay 1 GB por 3 días\n  1 GB\n" in after(36))
        // the country detail link opens its screen
        assertTrue(after(37), after(37).startsWith("ar.com.zalvafen.galnorix.view.roaming.RoamingDetailsActivity") && "  Detalle de roaming\n" in after(37))
        val prepaid = store.line("1155550016")
        assertEquals(500.0, prepaid.credit, 0.001)
        assertEquals(listOf("R-UY"), prepaid.packs.map { it.packId })
        val abono = store.line("1155550026")
        assertEquals(listOf("R-UY"), abono.packs.map { it.packId })
        assertEquals(2500.0, abono.nextBillCharges, 0.001)
    }
}
