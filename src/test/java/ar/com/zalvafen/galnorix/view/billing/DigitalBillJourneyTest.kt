package ar.com.zalvafen.galnorix.view.billing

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

/** The billing job from the app's start: diego, of a TA line, signs up to the digital bill with an e-mail the stand-in's code validates, then cancels it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DigitalBillJourneyTest {
    @Test
    fun customerSignsUpToTheDigitalBillAndCancelsIt() {
        val diego = BackendServer.store().findUser("diego@example.com")
        diego.acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=diego@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Mi factura", "tap Factura digital", "tap Registrar email", "type Email=diego.ruiz@", "MALFORMED",
            "type Email=diego.ruiz@example.com", "tap Confirmar", "tap Enviar código", "MAILCODE", "tap Validar código",
            "tap Confirmar", "wait 2", "SIGNED", "back", "tap Dar de baja la factura digital", "CANCEL", "tap Confirmar", "wait 2",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        var malformed = ""
        var signed = ""
        var cancel = ""
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("diego@example.com")
                    "MALFORMED" -> { malformed = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    "MAILCODE" -> "type Dato incorrecto=" + BackendServer.store().otps.values.last()
                    "SIGNED" -> { signed = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    "CANCEL" -> { cancel = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        assertTrue(malformed, "  Ingresá un email válido\n" in malformed)
        assertTrue(signed, signed.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillTransactionResultActivity"))
        assertTrue(signed, "  ¡Listo! Adheriste la factura digital\n" in signed)
        assertEquals("diego.ruiz@example.com", diego.email)
        assertTrue(cancel, "  Vas a recibir tu factura en papel en diego.ruiz@example.com\n" in cancel)
        val result = shown.toString().substringAfterLast("screen: ")
        assertTrue(result, result.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillTransactionResultActivity"))
        assertFalse(diego.electronicBill)
    }
}
