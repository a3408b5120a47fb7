/*
 * Pays the bill through the wallet checkout from sign-in. It captures the success screen in the
 * middle of the journey and checks the dashboard at the end.
 */
package ar.com.zalvafen.galnorix.view.payments

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The bill payment job from the app's start by the wallet: elena pays her bill on the wallet's checkout and comes back by its link. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class WalletBillPaymentJourneyTest {
    @Test
    fun customerPaysHerBillByTheWallet() {
        // Filled by the step function, since that screen is no longer the last one once the backs
        // and the pull have run.
        var paid = ""
        // At the PAID placeholder, the last screen printed so far (the one after 'Volver a la
        // app') is kept, and 'wait 1' runs in its place.
        val shown = signedIn("elena@example.com",
            "tap Pagar factura", "tap Vencimiento", "tap Pagar factura", "tap Continuar", "tap Personal Pay",
            "tap Pagar", "tap Volver a la app", "PAID", "back", "back", "back", "back", "pull",
        ) { step, printed -> if (step == "PAID") { paid = printed.substringAfterLast("screen: "); "wait 1" } else step }
        assertTrue(paid, paid.startsWith("ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPaySuccessActivity"))
        assertTrue(paid, listOf("¡Listo! Tu pago se realizó con éxito", "Monto pagado: \$21.999,00").all { "  $it\n" in paid })
        // The screen after the final pull, which must show the bill as settled.
        val dashboard = shown.substringAfterLast("screen: ")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Estás al día\n" in dashboard)
    }
}
