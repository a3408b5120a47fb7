package ar.com.zalvafen.galnorix.view.consumptions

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

/** The consumptions job from the app's start: bruno buys a pack with his credit and sees it among his line's consumptions. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class ConsumptionsJourneyTest {
    @Test
    fun prepaidLineShowsItsUsageAndThePackItBought() {
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap 1 GB por 1 día", "wait 3", "PACK", "wait 3", "tap Confirmar", "back", "tap Mis consumos",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("bruno@example.com")
                    // the pack's tile opens its detail first, unless the app goes straight to the confirmation
                    "PACK" -> if ("screen: ar.com.zalvafen.galnorix.view.packs.packs.confirmation." in shown.toString().substringAfterLast("--- step ")) "wait 1" else "tap 1 GB por 1 día"
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val consumptions = shown.toString().substringAfterLast("screen: ")
        assertTrue(consumptions, consumptions.startsWith("ar.com.zalvafen.galnorix.view.consumptions.ConsumptionsActivity"))
        // the pack just bought, then the line's data, calls and SMS with their amounts, and the recharges
        val rows = listOf("Pack 1 GB por 1 día", "+$ 450,00", "Navegación", "850 MB", "Llamada a 1144440000", "5 min", "SMS a 1133330000", "Recarga")
        assertTrue(consumptions, rows.all { "  $it\n" in consumptions })
        assertTrue(consumptions, consumptions.indexOf("Pack 1 GB por 1 día") < consumptions.indexOf("Navegación"))
    }
}
