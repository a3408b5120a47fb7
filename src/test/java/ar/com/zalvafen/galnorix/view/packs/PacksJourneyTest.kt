package ar.com.zalvafen.galnorix.view.packs

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The packs job from the app's start: bruno buys a pack from a dashboard offer and a monthly pack with his credit,
 * finds the monthly one active and cancels it from the packs screen, and is refused a pack dearer than the credit left.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class PacksJourneyTest {
    @Test
    fun prepaidCustomerBuysAnOfferAndAMonthlyPack() {
        val store = BackendServer.store()
        store.findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap 1 GB por 1 día", "tap Confirmar", "back",
            "tap Comprar packs", "tap 500 MB por mes", "tap Confirmar", "back",
            "tap Comprar packs", "tap Darme de baja", "tap Sí, dar de baja", "tap Volver al inicio",
            "tap 3 GB por 7 días", "tap Confirmar",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + store.otps.getValue("bruno@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ")
        fun after(step: Int) = screens.first { it.startsWith("$step:") }.substringAfter("screen: ")
        assertTrue(after(15), after(15).startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity"))
        assertTrue(after(19), after(19).startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessAutoPayZenvaDorActivity"))
        assertTrue(after(21), "  Darme de baja\n" in after(21) && "  500 MB por mes\n" in after(21))
        assertTrue(after(23), after(23).startsWith("ar.com.zalvafen.galnorix.view.packs.packs.monthly.DeleteActiveMonthlyPackSuccessActivity"))
        assertTrue(after(26), "  Saldo insuficiente\n" in after(26))
        val line = store.line("1155550002")
        assertEquals(850.5 - 450 - 300, line.credit, 0.001)
        assertEquals(listOf("K3", "K1", "M500"), line.packs.map { it.packId })
        assertFalse(line.packs.last().renews)
    }
}
