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

/** The billing job from the app's start: ana sees her pending bill, her bills, the latest one's detail and its PDF. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BillsJourneyTest {
    @Test
    fun customerSeesHerBillItsDetailAndPdf() {
        BackendServer.store().findUser("ana@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Mi factura", "wait 2", "SUMMARY", "tap Historial de facturas", "tap Vencimiento", "wait 2", "DETAIL",
            "tap Ver factura", "wait 3",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        var summary = ""
        var detail = ""
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("ana@example.com")
                    "SUMMARY" -> { summary = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    "DETAIL" -> { detail = shown.toString().substringAfterLast("screen: "); "wait 1" }
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        assertTrue(summary, summary.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingActivity"))
        assertTrue(summary, "  Saldo pendiente\n" in summary)
        assertTrue(detail, detail.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity"))
        assertTrue(detail, "Vence el 15/12/" in detail && "  Ver factura\n" in detail)
        val viewer = shown.toString().substringAfterLast("screen: ")
        assertTrue(viewer, viewer.startsWith("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity"))
    }
}
