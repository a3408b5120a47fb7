/*
 * Runs bruno's prepaid line through the plan screen and its terms, and checks the texts that each
 * step's printed screen shows.
 */
package app.copper.home

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The plan job from the app's start for a prepaid line: bruno's line shows its plan and its terms open. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class PrepaidPlanJourneyTest {
    @Test
    fun prepaidLineShowsItsPlanAndTheTermsOpen() {
        val screens = signedIn("bruno@example.com", "tap Productos y servicios", "tap Términos y condiciones").split("--- step ")
        // Uses the first chunk whose header ends with ": action", trimmed to start at the screen's
        // class name, so startsWith can tell which activity is on top.
        fun screen(action: String) = screens.first { it.substringBefore('\n').endsWith(": $action") }.substringAfter("screen: ")
        val plan = screen("tap Productos y servicios")
        // The prepaid plan prints a zero price as "$ 0,00" and uses the same whole-line match as
        // the postpaid plan.
        assertTrue(plan, listOf("Prepago", "$ 0,00", "Términos y condiciones").all { "  $it\n" in plan })
        val terms = screen("tap Términos y condiciones")
        // The terms page names the plan's code, PRE here.
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity") && "Condiciones del servicio PRE" in terms)
    }
}
