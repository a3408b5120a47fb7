package app.copper.home

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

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
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Productos y servicios", "tap Términos y condiciones",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("bruno@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ")
        fun screen(action: String) = screens.first { it.substringBefore('\n').endsWith(": $action") }.substringAfter("screen: ")
        val plan = screen("tap Productos y servicios")
        assertTrue(plan, listOf("Prepago", "$ 0,00", "Términos y condiciones").all { "  $it\n" in plan })
        val terms = screen("tap Términos y condiciones")
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity") && "Condiciones del servicio PRE" in terms)
    }
}
