package ar.com.zalvafen.galnorix.view.mySIM

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** My SIM from the app's start: carla, on WiFi, asks for an eSIM for her line with an overdue bill and is refused. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class ESIMRequestJourneyTest {
    @Test
    fun lineWithAnOverdueBillIsRefusedAnESIM() {
        BackendServer.store().findUser("carla@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        // the phone is on WiFi, which the eSIM request asks for
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=carla@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap ic_my_account", "wait 3", "tap Mi SIM", "tap Pedir SIM", "tap Bi", "tap Continuar", "tap Continuar", "wait 3",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("carla@example.com")
                    else -> step
                }
            }
        } catch (e: Throwable) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screen = shown.toString().substringAfterLast("screen: ")
        assertTrue(screen, screen.startsWith(ESIMValidationErrorActivity::class.java.name))
        assertTrue(screen, listOf("Reactivá tu cuenta", "Necesitás reactivar tu cuenta para continuar", "Reactivar").all { "  $it\n" in screen })
    }
}
