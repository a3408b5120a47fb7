package app.mainscreen

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The dashboard's sheets from the app's start: ana's mobile line opens its "Operaciones" tab and its quick-access
 * sheet, then the home; the home's "Beneficios" tile selects the benefits tab and "Inicio" brings the home back;
 * on her home service "Más opciones" shows the service's quick accesses.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class SheetsJourneyTest {
    @Test
    fun theSheetsShowTheirItems() {
        val screens = signedIn(
            "ana@example.com", "tap Operaciones", "tap opciones", "tap Cerrar", "tap Inicio", "tap opciones",
            "tap Beneficios", "tap Inicio", "tap Plan 10 GB", "tap Internet Hogar 300 Megas", "wait 3", "tap opciones",
        ).split("--- step ").takeLast(11)
        val operations = screens[0]
        assertTrue(operations, "  10 GB por 30 días\n" in operations && "  Comprar\n" in operations && "Resumen" !in operations)
        val sheet = screens[1]
        assertTrue(sheet, "  Mis favoritos\n" in sheet && "  Otros\n" in sheet && "  Roaming\n" in sheet)
        val closed = screens[2]
        assertTrue(closed, "(Close sheet)" !in closed)
        val home = screens[3]
        assertTrue(home, "  Resumen\n" in home && "  Tenés un pago pendiente por débito automático\n" in home)
        val benefits = screens[5]
        assertTrue(benefits, "  Disponibles\n" in benefits)
        val homeAgain = screens[6]
        assertTrue(homeAgain, "  Resumen\n" in homeAgain && "Disponibles" !in homeAgain)
        val homeService = screens[10]
        assertTrue(homeService, "  Internet Hogar 300 Megas\n" in homeService && "  Gestiones\n" in homeService && "  Extensor WiFi\n" in homeService)
    }
}
