package ar.com.zalvafen.galnorix

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        driven(AppStart().apply { byTouch = true }, "ana@example.com", signIn("ana@example.com") + listOf(
            "tap Continuar", "wait 3", "tap Productos y servicios", "tap Beneficios", "tap Más", "back", "tap Operaciones",
            "tap Inicio", "tap Ver detalle",
        ))
    }
}
