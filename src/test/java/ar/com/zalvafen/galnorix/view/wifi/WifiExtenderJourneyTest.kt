package ar.com.zalvafen.galnorix.view.wifi

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        val screens = journey("ana@example.com",
            "tap Plan 10 GB", "tap Internet Hogar 300 Megas", "wait 3", "tap Extensor WiFi", "tap Comenzar",
            "tap Reintentar", "wifi on -60", "tap Extensor WiFi", "tap Comenzar", "wifi off",
        )
        // on mobile data the onboarding leads to the lost connection; on WiFi to the signal's measure, until the WiFi goes
        assertTrue(screens["18"], screens.getValue("18").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderConnectionLostActivity"))
        assertTrue(screens["22"], screens.getValue("22").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderActivity"))
        assertTrue(screens["22"], listOf("Buena ubicación", "Este lugar es ideal para enchufar tu extensor.").all { "  $it\n" in screens.getValue("22") })
        assertTrue(screens["23"], screens.getValue("23").startsWith("ar.com.zalvafen.galnorix.view.wifi.WifiExtenderConnectionLostActivity"))
    }
}
