/*
 * Drives the app from sign-in through changing the digital bill's e-mail and checks the printed
 * transcript of every step. A made-up code is entered first, then the code the backend store holds
 * for the new address. The wrong code's message is read from its own step's block. The last screen
 * must be the confirmation naming both the new and the current address.
 */
package ar.com.zalvafen.galnorix.view.otpValidation

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        // The step function swaps the MAILCODE placeholder for the newest 'otp-' code in the
        // store. It looks the code up only when that step comes up, after 'Enviar código' has made
        // one.
        val shown = signedIn("ana@example.com",
            "tap Mi factura", "tap Factura digital", "tap Cambiar email", "type Email=ana.perez@example.com", "tap Confirmar",
            "tap Enviar código", "type Código=000000", "tap Validar", "MAILCODE", "tap Validar", "wait 2",
        ) { step, _ -> if (step == "MAILCODE") "type Código=" + store.otps.entries.last { it.key.startsWith("otp-") }.value else step }
        // Step 21 is the first 'tap Validar', the one with 000000. Cutting at step 22 keeps the
        // later valid attempt out of this check.
        val refused = shown.substringAfter("--- step 21: ").substringBefore("--- step 22")
        assertTrue(refused, "  El código ingresado es incorrecto\n" in refused)
        val screen = shown.substringAfterLast("screen: ")
        assertTrue(screen, screen.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity"))
        assertTrue(screen, "  Cambiaste tu email a ana.perez@example.com\n" in screen)
        assertTrue(screen, "  Hoy recibís tu factura en ana@example.com\n" in screen)
    }
}
