/*
 * Signs diego in and runs the digital bill sign-up and its cancellation in one journey. Three
 * intermediate screens are captured through markers, and the mailed code is read from
 * BackendServer's store and typed in. Assertions then check the malformed-email message, the
 * sign-up result, the cancel screen's paper-bill notice and the final result screen. They also
 * check diego's record in the store.
 */
package ar.com.zalvafen.galnorix.view.billing

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        // Fetched before the journey and read after it, so the email and electronicBill checks see
        // changes only if the backend updates this same object.
        val diego = BackendServer.store().findUser("diego@example.com")
        var malformed = ""
        var signed = ""
        var cancel = ""
        // "MALFORMED" comes right after typing an address with nothing past the @. At "MAILCODE"
        // the lambda types the last value in the store's otps, the code that "Enviar código" just
        // asked for.
        val shown = signedIn("diego@example.com",
            "tap Mi factura", "tap Factura digital", "tap Registrar email", "type Email=diego.ruiz@", "MALFORMED",
            "type Email=diego.ruiz@example.com", "tap Confirmar", "tap Enviar código", "MAILCODE", "tap Validar código",
            "tap Confirmar", "wait 2", "SIGNED", "back", "tap Dar de baja la factura digital", "CANCEL", "tap Confirmar", "wait 2",
        ) { step, printed ->
            when (step) {
                "MALFORMED" -> { malformed = printed.substringAfterLast("screen: "); "wait 1" }
                "MAILCODE" -> "type Código=" + BackendServer.store().otps.values.last()
                "SIGNED" -> { signed = printed.substringAfterLast("screen: "); "wait 1" }
                "CANCEL" -> { cancel = printed.substringAfterLast("screen: "); "wait 1" }
                else -> step
            }
        }
        assertTrue(malformed, "  Ingresá un email válido\n" in malformed)
        assertTrue(signed, signed.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillTransactionResultActivity"))
        assertTrue(signed, "  ¡Listo! Adheriste la factura digital\n" in signed)
        assertEquals("diego.ruiz@example.com", diego.email)
        // The cancel screen is captured before its "Confirmar", so it names the address registered
        // earlier in the same journey.
        assertTrue(cancel, "  Vas a recibir tu factura en papel en diego.ruiz@example.com\n" in cancel)
        val result = shown.substringAfterLast("screen: ")
        assertTrue(result, result.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillTransactionResultActivity"))
        assertFalse(diego.electronicBill)
    }
}
