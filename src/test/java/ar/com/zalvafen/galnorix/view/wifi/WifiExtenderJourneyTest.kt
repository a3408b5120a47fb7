package ar.com.zalvafen.galnorix.view.wifi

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

/** The WiFi extender from the app's start: ana opens it from her home service's tile, off WiFi and then on it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class WifiExtenderJourneyTest {
    @Test
    fun extenderMeasuresTheSignalOnlyOnWifi() {
        BackendServer.store().findUser("ana@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Plan 10 GB", "tap Internet Hogar 300 Megas", "wait 3", "tap Extensor WiFi", "tap Comenzar",
            "tap Reintentar", "wifi on -60", "tap Extensor WiFi", "tap Comenzar", "wifi off",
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
        val screens = shown.toString().split("--- step ").associate { it.substringBefore(':') to it.substringAfter("screen: ", "") }
        // on mobile data the onboarding leads to the lost connection; on WiFi to the signal's measure, until the WiFi goes
        assertTrue(screens["18"], screens.getValue("18").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderConnectionLostActivity"))
        assertTrue(screens["22"], screens.getValue("22").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderActivity"))
        assertTrue(screens["22"], listOf("Buena ubicación", "Este lugar es ideal para enchufar tu extensor.").all { "  $it\n" in screens.getValue("22") })
        assertTrue(screens["23"], screens.getValue("23").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderConnectionLostActivity"))
    }
}
