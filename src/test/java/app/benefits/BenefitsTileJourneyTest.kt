package app.benefits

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

/**
 * The quick-access tile "Beneficios" from the app's start: it selects the benefits tab, where bruno sees his own
 * available benefit apart from his active one, whose code opens in the code detail.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BenefitsTileJourneyTest {
    @Test
    fun theTileOpensBrunosBenefits() {
        val store = BackendServer.store()
        store.findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap opciones", "tap Beneficios", "tap Activos", "tap Ver código",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + store.otps.getValue("bruno@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ")
        fun at(step: String) = screens.single { it.substringBefore('\n').endsWith(step) }
        val sheet = at("tap opciones")
        assertTrue(sheet, "  Gestiones\n" in sheet)
        val available = at("tap Beneficios")
        assertTrue(available, "(opens MainActivity)" in available && "  Disponibles\n" in available && "  2x1 en cines\n" in available && "20% en libros" !in available)
        val active = at("tap Activos")
        assertTrue(active, "  20% en libros\n" in active && "  Ver código\n" in active && "2x1 en cines" !in active)
        val detail = at("tap Ver código")
        assertTrue(detail, detail.contains("screen: ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexCodeDetailActivity") && "  CLUB-LIB-0102\n" in detail)
    }
}
