package ar.com.zalvafen.galnorix.view.recharge.sos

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
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Recargar", "tap Crédito SOS", "tap Crédito SOS", "tap Crédito SOS de $ 100,00", "tap Confirmar",
            "tap Recargar", "tap Crédito SOS", "tap Pack SOS", "tap 1 GB por 1 día", "tap Confirmar", "back",
            "tap Recargar", "tap Crédito SOS",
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
        val screens = shown.toString().split("--- step ").associate { it.substringBefore(':').trim() to it.substringAfter("screen: ", "") }
        // step 18 confirms the SOS credit: the dashboard shows the $ 100 lent on top of $ 850,50
        val afterCredit = screens.getValue("18")
        assertTrue(afterCredit, afterCredit.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  $ 950,50\n" in afterCredit)
        assertTrue(screens.getValue("23"), "  Ahora tenés un pack SOS\n" in screens.getValue("23"))
        // back on the dashboard the pack's GB are counted
        assertTrue(screens.getValue("24"), listOf("3 GB", "4 GB", "$ 950,50").all { "  $it\n" in screens.getValue("24") })
        val refusal = screens.getValue("26")
        assertTrue(refusal, refusal.startsWith("ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeErrorActivity"))
        assertTrue(refusal, "  No pudimos procesar la recarga SOS\n" in refusal)
    }
}
