package ar.com.zalvafen.galnorix.view.recharge.autopay

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.LocalDate

/** Autopay from the app's start: bruno schedules $ 1.000 on the 15th of each month, edits it to the month's last day, finds it in the detail and cancels it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class AutoPayJourneyTest {
    @Test
    fun scheduleEditShowInDetailAndCancel() {
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        // the date picker takes days after today only; it opens on this month's page
        val start = LocalDate.now().plusDays(1)
        val pickStart = if (start.dayOfMonth == 1) "tap Change to next month\ntap 1" else "tap ${start.dayOfMonth}"
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Recargar", "tap Recarga programada", "tap Programar recarga", "tap $ 1.000,00",
            "tap ic_arrow_drop_down", "tap Momento del mes", "tap ic_arrow_drop_down#2", "tap Día 15 del mes",
            "tap CALENDAR", *pickStart.lines().toTypedArray(), "tap Aceptar", "tap Programar recarga",
            "tap Editar", "tap ic_arrow_drop_down#2", "tap Último día del mes", "tap Programar recarga", "tap Procesando el pago",
            "type Código de seguridad=123", "tap Pagar", "tap Confirmar",
            "back", "back", "back", "back", "tap Recarga programada", "tap Dar de baja", "tap Sí, cancelar",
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
        // step numbers after the picker move on by one where it turns the page
        val screens = shown.toString().split("--- step ").associate {
            it.substringBefore(':').trim().toIntOrNull()?.minus(pickStart.lines().size - 1).toString() to it.substringAfter("screen: ", "")
        }
        assertTrue(screens.getValue("33"), "  ¡Listo! Programaste tu recarga\n" in screens.getValue("33"))
        val detail = screens.getValue("38")
        assertTrue(detail, detail.startsWith("ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity"))
        assertTrue(detail, "  $ 1.000,00\n" in detail && "  Todos los meses, el último día\n" in detail)
        assertTrue(screens.getValue("40"), "  Cancelaste la recarga automática\n" in screens.getValue("40"))
        assertNull(BackendServer.store().line("1155550002").autopay)
    }
}
