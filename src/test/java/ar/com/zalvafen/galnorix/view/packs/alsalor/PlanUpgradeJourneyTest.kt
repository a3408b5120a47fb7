/*
 * Drives two plan changes from sign-in and splits the transcript into per-step blocks, each
 * starting with the step's number and text, so screens can be found by the step that led to them.
 * The SMS placeholder is replaced by the one 'sms-' code in the store. single() fails the test
 * unless exactly one such code exists.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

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
 * The plan upgrade from the app's start: ana moves her line to Plan 25 GB, then to Plan 40 GB (another market,
 * confirmed with the SMS code the stand-in sends; a wrong code first), and the plan tab shows each.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class PlanUpgradeJourneyTest {
    @Test
    fun anaChangesHerPlanTwiceOnceWithTheSmsCode() {
        val store = BackendServer.store()
        val screens = signedIn("ana@example.com",
            "tap Productos y servicios", "tap Ver planes", "tap Ver plan", "tap Confirmar", "tap Entendido",
            "tap Productos y servicios", "tap Ver planes", "tap 40 GB", "tap Ver plan", "tap Comenzar",
            "tap Línea *******001", "tap Enviar código", "type Ingresá el código=000000", "tap Confirmar código",
            "SMS", "tap Confirmar código", "tap Confirmar", "tap Entendido", "tap Productos y servicios",
        ) { step, _ -> if (step == "SMS") "type Ingresá el código=" + store.otps.entries.single { it.key.startsWith("sms-") }.value else step }
            .split("--- step ")
        // Takes the last block whose header ends with the step, so a repeated step resolves to its
        // final occurrence.
        fun after(step: String) = screens.last { it.substringBefore('\n').endsWith(step) }
        // Of the three listed 'tap Productos y servicios' steps, the second follows the first plan
        // change.
        val firstChange = screens.filter { it.substringBefore('\n').endsWith("tap Productos y servicios") }[1]
        assertTrue(firstChange, "  Plan 25 GB\n" in firstChange && "  25 GB\n" in firstChange)
        // The last 'tap Ver plan' is the 40 GB one, which opens the three-step line validation.
        val steps = after("tap Ver plan")
        assertTrue(steps, "  1 de 3 \n  Validá tu línea\n  Antes de continuar\n  1.\n  Elegí una de tus líneas activas.\n" in steps)
        // The first 'tap Confirmar código' is the attempt with 000000.
        val wrongCode = screens.first { it.substringBefore('\n').endsWith("tap Confirmar código") }
        assertTrue(wrongCode, "  El código ingresado es incorrecto\n" in wrongCode)
        val last = after("tap Productos y servicios")
        assertTrue(last, last.contains("screen: ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Plan 40 GB\n" in last && "  40 GB\n" in last)
        assertTrue(store.line("1155550001").planId == "P40")
    }
}
