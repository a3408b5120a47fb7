package ar.com.zalvafen.galnorix.view.billing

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

/** The billing job from the app's start: diego's copper home service shows its account's bills, then the bill difference. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class CopperBillingJourneyTest {
    @Test
    fun copperCustomerSeesBillsAndTheBillDifference() {
        BackendServer.store().findUser("diego@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=diego@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Plan 10 GB", "tap Telefonía e Internet 10 Megas", "wait 3", "tap Mi factura", "tap Elegí una cuenta",
            "tap Honduras 4800", "wait 2", "BILLS", "tap Conocé más", "wait 1",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        var bills = ""
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("diego@example.com")
                    "BILLS" -> { bills = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        assertTrue(bills, bills.startsWith("ar.com.zalvafen.galnorix.view.billing.CopperBillingActivity"))
        assertTrue(bills, "  Honduras 4800, Palermo, CABA\n" in bills && "  $ 9.450,00\n" in bills && "  Conocé más\n" in bills)
        val result = shown.toString().substringAfterLast("screen: ")
        assertTrue(result, result.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDifferenceActivity"))
        assertTrue(result, "  ¿Por qué mi pago es diferente al total de la factura?\n" in result)
    }
}
