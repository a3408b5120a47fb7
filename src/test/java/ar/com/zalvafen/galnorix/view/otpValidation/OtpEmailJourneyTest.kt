package ar.com.zalvafen.galnorix.view.otpValidation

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

/** The e-mail validation from the app's start: ana changes her bill's e-mail; a wrong code is refused, the stand-in's code validates it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class OtpEmailJourneyTest {
    @Test
    fun newBillAddressIsValidatedWithTheCodeSentToIt() {
        val store = BackendServer.store()
        store.findUser("ana@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Mi factura", "tap Factura digital", "tap Cambiar email", "type Email=ana.perez@example.com", "tap Confirmar",
            "tap Enviar código", "type Código=000000", "tap Validar", "MAILCODE", "tap Validar", "wait 2",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + store.otps.getValue("ana@example.com")
                    "MAILCODE" -> "type Código=" + store.otps.entries.last { it.key.startsWith("otp-") }.value
                    else -> step
                }
            }
        } catch (e: Throwable) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val refused = shown.toString().substringAfter("--- step 21: ").substringBefore("--- step 22")
        assertTrue(refused, "  El código ingresado es incorrecto\n" in refused)
        val screen = shown.toString().substringAfterLast("screen: ")
        assertTrue(screen, screen.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity"))
        assertTrue(screen, "  Cambiaste tu email a ana.perez@example.com\n" in screen)
    }
}
