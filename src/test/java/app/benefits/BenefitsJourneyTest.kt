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
 * The benefits tab from the app's start: ana sees her available benefits apart from the active ones, takes a club
 * benefit's code (shown in the code detail), and taking it again is refused with the code's message.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BenefitsJourneyTest {
    @Test
    fun anaTakesAClubBenefitsCodeOnce() {
        val store = BackendServer.store()
        store.findUser("ana@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Beneficios", "tap Activos", "tap Disponibles", "tap Obtener código", "tap Obtener código", "back",
            "tap Obtener código", "tap Obtener código",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + store.otps.getValue("ana@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ")
        fun at(step: String, n: Int = 0) = screens.filter { it.substringBefore('\n').endsWith(step) }[n]
        val available = at("tap Beneficios")
        assertTrue(available, "  2x1 en cines\n" in available && "  Obtener código\n" in available)
        val active = at("tap Activos")
        assertTrue(active, "  Todavía no tenés beneficios activos.\n" in active && "2x1 en cines" !in active)
        val code = store.benefitCodes.getValue("1155550001/101")
        val detail = at("tap Obtener código", 1)
        assertTrue(detail, detail.contains("screen: ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexCodeDetailActivity") && "  $code\n" in detail)
        val again = at("tap Obtener código", 3)
        assertTrue(again, "  No pudimos activar el beneficio\n" in again)
    }
}
