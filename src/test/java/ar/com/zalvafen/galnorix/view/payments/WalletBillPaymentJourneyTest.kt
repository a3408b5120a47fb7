package ar.com.zalvafen.galnorix.view.payments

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

/** The bill payment job from the app's start by the wallet: elena pays her bill on the wallet's checkout and comes back by its link. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class WalletBillPaymentJourneyTest {
    @Test
    fun customerPaysHerBillByTheWallet() {
        BackendServer.store().findUser("elena@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=elena@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Pagar factura", "tap Vencimiento", "tap Pagar factura", "tap Continuar", "tap Personal Pay",
            "tap Pagar", "tap Volver a la app", "PAID", "back", "back", "back", "back", "pull",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        var paid = ""
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("elena@example.com")
                    "PAID" -> { paid = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        assertTrue(paid, paid.startsWith("ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPaySuccessActivity"))
        assertTrue(paid, listOf("¡Listo! Tu pago se realizó con éxito", "Monto pagado: \$21.999,00").all { "  $it\n" in paid })
        val dashboard = shown.toString().substringAfterLast("screen: ")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Estás al día\n" in dashboard)
    }
}
