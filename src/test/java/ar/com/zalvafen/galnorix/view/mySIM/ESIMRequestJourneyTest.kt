/*
 * Puts the emulated phone on WiFi, signs carla in and walks from her account to the SIM request.
 * It then checks that the last screen is the eSIM validation error with the reactivate-account
 * texts. The network setup must happen before the journey starts.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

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
        // the phone is on WiFi, which the eSIM request asks for
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        // A Robolectric capabilities object marked as WiFi transport, attached to the active
        // network on the next line.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val screen = signedIn("carla@example.com",
            "tap ic_my_account", "wait 3", "tap Mi SIM", "tap Pedir SIM", "tap Bi", "tap Continuar", "tap Continuar", "wait 3",
        ).substringAfterLast("screen: ")
        // The screen dump starts with the activity's class name, so this ties the check to
        // ESIMValidationErrorActivity wherever that class lives.
        assertTrue(screen, screen.startsWith(ESIMValidationErrorActivity::class.java.name))
        assertTrue(screen, listOf("Reactivá tu cuenta", "Necesitás reactivar tu cuenta para continuar", "Reactivar").all { "  $it\n" in screen })
    }
}
