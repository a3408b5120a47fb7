package ar.com.zalvafen.galnorix.view.recharge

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

/** Card recharges from the app's start: bruno pays $ 1.000 with his saved card and $ 500 with a new card, and finds both in the history. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class RechargeJourneyTest {
    @Test
    fun savedCardAndNewCardRechargesShowInHistoryAndCredit() {
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Recargar", "tap Con tarjeta", "tap $ 1.000,00", "tap Tarjeta de crédito", "type Código de seguridad=123", "tap Pagar",
            "back", "back", "tap $ 500,00", "tap Tarjeta de crédito", "tap Agregar tarjeta nueva",
            "type Número de tarjeta=4509953566233704", "type Fecha de vencimiento=1128", "type Código de seguridad=123",
            "tap Continuar", "tap Confirmar recarga", "back", "back", "back", "back", "tap Historial", "back", "tap Con tarjeta",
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
        for (n in listOf("19", "29")) assertTrue(screens.getValue(n), "  ¡Listo! Tu recarga fue exitosa\n" in screens.getValue(n))
        val history = screens.getValue("34")
        assertTrue(history, history.startsWith("ar.com.zalvafen.galnorix.view.recharge.RechargeHistoryActivity"))
        assertTrue(history, "  Historial de recargas\n" in history && "  null\n" !in history)
        // the two new recharges come first, newest on top, then the older one of the seed
        assertTrue(history, history.indexOf("  $ 500,00\n") in 0 until history.indexOf("  $ 1.000,00\n"))
        // $ 850,50 + $ 1.000 + $ 500
        assertTrue(screens.getValue("36"), "  Tu crédito: $ 2.350,50\n" in screens.getValue("36"))
    }
}
