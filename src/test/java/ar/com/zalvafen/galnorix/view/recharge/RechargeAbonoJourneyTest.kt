package ar.com.zalvafen.galnorix.view.recharge

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** ana's abono line recharges by what its flags offer: the card (FIXED_PRICE_HAS_CREDIT_CARD_RECHARGE_FLOW_ENABLED) and Mercado Pago, no wallet. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class RechargeAbonoJourneyTest {
    @Test
    fun abonoLineIsOfferedCardAndMercadoPago() {
        BackendServer.store().findUser("ana@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Recargar", "tap Con tarjeta", "tap $ 1.000,00",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("ana@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val payment = shown.toString().substringAfterLast("--- step ").substringAfter("screen: ")
        assertEquals(payment, "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity\n  Monto a pagar\n  $ 1.000,00\n" +
            "  Tarjeta de crédito\n  Mercado Pago\n", payment.substringBefore("  ¿Qué medios"))
    }
}
