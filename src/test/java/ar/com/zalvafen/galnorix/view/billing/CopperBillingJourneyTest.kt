/*
 * Signs diego in and switches to his copper service from the home plan tiles. It picks the
 * Honduras 4800 account in Mi factura and keeps the bills screen through the "BILLS" marker before
 * opening the difference explanation. The last screen of the final output must be
 * BillingDifferenceActivity.
 */
package ar.com.zalvafen.galnorix.view.billing

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The billing job from the app's start: diego's copper home service shows its account's bills, then the bill difference. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class CopperBillingJourneyTest {
    @Test
    fun copperCustomerSeesBillsAndTheBillDifference() {
        var bills = ""
        // Only "BILLS" is rewritten, to "wait 1", after saving the last screen printed so far;
        // every other step runs as written.
        val shown = signedIn("diego@example.com",
            "tap Plan 10 GB", "tap Telefonía e Internet 10 Megas", "wait 3", "tap Mi factura", "tap Elegí una cuenta",
            "tap Honduras 4800", "wait 2", "BILLS", "tap Conocé más", "wait 1",
        ) { step, printed -> if (step == "BILLS") { bills = printed.substringAfterLast("screen: "); "wait 1" } else step }
        assertTrue(bills, bills.startsWith("ar.com.zalvafen.galnorix.view.billing.CopperBillingActivity"))
        // The amount is matched as the screen prints it, with a dot for thousands and a comma
        // before the cents.
        assertTrue(bills, "  Honduras 4800, Palermo, CABA\n" in bills && "  $ 9.450,00\n" in bills && "  Conocé más\n" in bills)
        val result = shown.substringAfterLast("screen: ")
        assertTrue(result, result.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDifferenceActivity"))
        assertTrue(result, "  ¿Por qué mi pago es diferente al total de la factura?\n" in result)
    }
}
