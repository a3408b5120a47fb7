package ar.com.zalvafen.galnorix.view.packs

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The packs job from the app's start: bruno buys a pack from a dashboard offer and a monthly pack with his credit,
 * programs the monthly one's purchase with his card, finds it active and cancels it from the packs screen (its autopay
 * goes with it), and is refused a pack dearer than the credit left; each pack bought adds to the dashboard's internet
 * and shows under the availables' "Packs, pases y más".
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class PacksJourneyTest {
    @Test
    fun prepaidCustomerBuysAnOfferAndAMonthlyPack() {
        val screens = journey("bruno@example.com",
            "tap 1 GB por 1 día", "tap Confirmar", "back",
            "tap Comprar packs", "tap 500 MB por mes", "tap Confirmar",
            "tap Programar compra automática", "tap Programar recarga", "type Código de seguridad=123", "tap Pagar", "tap Confirmar",
            "back", "back", "back",
            "tap Comprar packs", "tap Darme de baja", "tap Sí, dar de baja", "tap Volver al inicio",
            "tap 3 GB por 7 días", "tap Confirmar", "back", "back", "tap Ver detalle",
        )
        fun after(step: Int) = screens.getValue("$step")
        assertTrue(after(15), after(15).startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity") && "  Con este pack de 1 GB por 1 día tenés navegación adicional\n" in after(15))
        assertTrue(after(16), "  3 GB\n  disponibles de\n  4 GB\n" in after(16))
        assertTrue(after(19), after(19).startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessAutoPayZenvaDorActivity"))
        // the monthly pack's autopay: the pack's price each month with the saved card
        assertTrue(after(23), after(23).startsWith("ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayConfirmPurchaseActivity") && "  Precio del pack: $ 300,00\n" in after(23))
        assertTrue(after(24), after(24).startsWith("ar.com.zalvafen.galnorix.view.recharge.autopay.SuccessAutopayActivity") && "  Programaste la compra automática de tu pack.\n" in after(24))
        assertTrue(after(27), "  3,4 GB\n  disponibles de\n  4,4 GB\n" in after(27))
        assertTrue(after(28), "  Darme de baja\n" in after(28) && "  500 MB por mes\n" in after(28) && "Programar recarga automática" !in after(28))
        assertTrue(after(29), Regex("  Si das de baja el pack, seguirá activo hasta el \\d\\d/\\d\\d/\\d{4} ").containsMatchIn(after(29)))
        assertTrue(after(30), after(30).startsWith("ar.com.zalvafen.galnorix.view.packs.packs.monthly.DeleteActiveMonthlyPackSuccessActivity"))
        assertTrue(after(33), "  Saldo insuficiente\n  No tenés saldo suficiente. Recargá para comprar el pack.\n" in after(33))
        val passes = after(36).substringAfter("  Packs, pases y más\n", "")
        assertTrue(after(36), listOf("3 GB por 7 días", "1 GB por 1 día", "500 MB por mes").all { "  $it\n" in passes })
        val line = BackendServer.store().line("1155550002")
        assertEquals(850.5 - 450 - 300, line.credit, 0.001)
        assertEquals(listOf("K3", "K1", "M500"), line.packs.map { it.packId })
        assertFalse(line.packs.last().renews)
        assertNull(line.autopay)
    }
}
