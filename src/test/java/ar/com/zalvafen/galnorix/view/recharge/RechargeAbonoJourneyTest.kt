/*
 * Opens the card recharge for $ 1.000,00 on the abono line and compares the top of the payment
 * screen exactly, so both the offered methods and their order are pinned.
 */
package ar.com.zalvafen.galnorix.view.recharge

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** ana's abono line recharges by what its flags offer: the card (FIXED_PRICE_HAS_CREDIT_CARD_RECHARGE_FLOW_ENABLED) and Mercado Pago, no wallet. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class RechargeAbonoJourneyTest {
    @Test
    fun abonoLineIsOfferedCardAndMercadoPago() {
        val payment = signedIn("ana@example.com", "tap Recargar", "tap Con tarjeta", "tap $ 1.000,00")
            .substringAfterLast("--- step ").substringAfter("screen: ")
        // Cutting before '¿Qué medios' leaves only the amount and the methods. Any extra method
        // line, such as the wallet, breaks the equality.
        assertEquals(payment, "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity\n  Monto a pagar\n  $ 1.000,00\n" +
            "  Tarjeta de crédito\n  Mercado Pago\n", payment.substringBefore("  ¿Qué medios"))
    }
}
