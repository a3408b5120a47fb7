package ar.com.zalvafen.galnorix

import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The screens on a phone of 360 by 740 dp: from the app's start, a finger's touches take ana through the sign-in to
 * the dashboard and its tabs; each step fails on a control that is 0 px, off the screen or under another view.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h740dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class ScreenFitTest {
    @Test
    fun eachScreenFromTheStartFitsAndTakesTouches() {
        val steps = ArrayDeque(STEPS)
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().apply { byTouch = true }.drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("ana@example.com")
                    else -> step
                }
            }
        } catch (e: Throwable) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
    }

    companion object {
        val STEPS = listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=ana@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "tap Continuar", "wait 3",
            "tap Productos y servicios", "tap Beneficios", "tap Más", "back", "tap Operaciones", "tap Inicio", "tap Ver detalle",
        )
    }
}
