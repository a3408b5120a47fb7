/*
 * Turns on the MAINTENANCE_MODE_ENABLED toggle in BackendServer's store before the class runs,
 * starts the app with no steps, and checks the last screen printed. Output is captured by swapping
 * System.out for a stream into a buffer and putting it back afterwards.
 */
package ar.com.zalvafen.galnorix.view.error

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The start with the flag service's maintenance toggle on: the app stops at the maintenance screen. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class MaintenanceJourneyTest {
    companion object {
        /** Runs in the test's sandbox after its stand-in is seeded and before the Application starts. */
        @BeforeClass
        @JvmStatic
        fun maintenanceOn() {
            BackendServer.store().toggles.add("MAINTENANCE_MODE_ENABLED")
        }
    }

    @Test
    fun startInMaintenanceShowsTheMaintenanceScreen() {
        val shown = ByteArrayOutputStream()
        val out = System.out
        // The PrintStream flushes on every line, so everything printed during the start is already
        // in the buffer when it is read.
        System.setOut(PrintStream(shown, true))
        try {
            // The lambda gives null as the next step, so only the start itself is driven.
            AppStart().drive { null }
        } finally {
            // Restored in finally so a failing start does not leave the JVM's output going into
            // the buffer.
            System.setOut(out)
        }
        val screen = shown.toString().substringAfterLast("screen: ")
        assertTrue(screen, screen.startsWith("ar.com.zalvafen.galnorix.view.error.MaintenanceActivity"))
        assertTrue(screen, listOf("Estamos en mantenimiento", "Estamos mejorando la app para darte una mejor experiencia.",
            "Volvé a intentarlo en unos minutos.").all { "  $it\n" in screen })
    }
}
