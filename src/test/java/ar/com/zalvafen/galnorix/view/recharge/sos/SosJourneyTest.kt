package ar.com.zalvafen.galnorix.view.recharge.sos

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** SOS from the app's start: bruno takes SOS credit, then an SOS pack, and is refused a third loan while he owes both. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class SosJourneyTest {
    @Test
    fun sosCreditThenSosPackThenRefusal() {
        val screens = journey("bruno@example.com",
            "tap Recargar", "tap Crédito SOS", "tap Crédito SOS", "tap Crédito SOS de $ 100,00", "tap Confirmar",
            "tap Recargar", "tap Crédito SOS", "tap Pack SOS", "tap 1 GB por 1 día", "tap Confirmar", "back",
            "tap Recargar", "tap Crédito SOS",
        )
        // step 18 confirms the SOS credit: the dashboard shows the $ 100 lent on top of $ 850,50
        val afterCredit = screens.getValue("18")
        assertTrue(afterCredit, afterCredit.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  $ 950,50\n" in afterCredit)
        // the confirmations show the price formatted as elsewhere and the duration; the success names the pack
        assertTrue(screens.getValue("17"), "  Precio: $ 120,00\n" in screens.getValue("17") && "  Duración: Hasta tu próxima recarga\n" in screens.getValue("17"))
        assertTrue(screens.getValue("22"), "  Precio: $ 450,00\n" in screens.getValue("22") && "  Tenés 24 horas para usarlo\n" in screens.getValue("22"))
        assertTrue(screens.getValue("23"), "  Ahora tenés un pack SOS\n  A partir de ahora vas a tener disponible 1 GB por 1 día con tu plan\n" in screens.getValue("23"))
        // back on the dashboard the pack's GB are counted
        assertTrue(screens.getValue("24"), listOf("3 GB", "4 GB", "$ 950,50").all { "  $it\n" in screens.getValue("24") })
        val refusal = screens.getValue("26")
        assertTrue(refusal, refusal.startsWith("ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeErrorActivity"))
        assertTrue(refusal, "  No pudimos procesar la recarga SOS\n" in refusal)
    }
}
