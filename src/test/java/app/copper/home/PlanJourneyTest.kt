/*
 * Runs ana's signed-in journey through the plan screen, its terms and her home service. It splits
 * the printed output at each step marker and checks the texts that each screen printed.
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

/** The plan job from the app's start: ana's line shows its plan and its terms open; her home service shows its plan. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class PlanJourneyTest {
    @Test
    fun lineAndHomeServiceShowTheirPlansAndTheTermsOpen() {
        val screens = signedIn("ana@example.com",
            "tap Productos y servicios", "tap Términos y condiciones", "back",
            "tap Inicio", "tap Plan 10 GB", "tap Internet Hogar 300 Megas", "wait 3", "tap Productos y servicios",
        ).split("--- step ")
        // Takes the first chunk whose header ends with the action and drops everything before the
        // class name. The later, second "tap Productos y servicios" is therefore never found this
        // way.
        fun screen(action: String) = screens.first { it.substringBefore('\n').endsWith(": $action") }.substringAfter("screen: ")
        val plan = screen("tap Productos y servicios")
        // Each expected text must be a whole printed line indented by two spaces, not part of a
        // longer text.
        assertTrue(plan, listOf("Plan 10 GB", "$ 14.999,00", "Tu plan incluye", "1000 min", "Términos y condiciones").all { "  $it\n" in plan })
        val terms = screen("tap Términos y condiciones")
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity") && "Condiciones del servicio P10" in terms)
        // The last chunk is the second "tap Productos y servicios". It comes after switching to
        // the home service and waiting 3 seconds, so it shows that service's plan on MainActivity.
        val home = screens.last().substringAfter("screen: ")
        assertTrue(home, home.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Internet Internet Hogar 300 Megas\n" in home)
    }
}
