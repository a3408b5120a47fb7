package app.deeplink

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

/** Links handed to the app from outside, after sign-in: each opens the screen it names, a tab link its tab. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DeepLinkJourneyTest {
    @Test
    fun linksOpenTheirScreens() {
        BackendServer.store().findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "open galnorix://app/packs/K1", "back", "open galnorix://app/beneficios",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("bruno@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        fun after(action: String) = shown.toString().substringAfter(": $action\n").substringBefore("--- step").substringAfter("screen: ")
        val pack = after("open galnorix://app/packs/K1")
        assertTrue(pack, pack.startsWith("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity"))
        assertTrue(pack, "  Pack: 1 GB por 1 día\n" in pack)
        val benefits = after("open galnorix://app/beneficios")
        assertTrue(benefits, benefits.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity"))
        assertTrue(benefits, listOf("Disponibles", "Activos").all { "  $it\n" in benefits })
    }
}
