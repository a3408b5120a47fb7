package ar.com.zalvafen.galnorix

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The dashboard job from the app's start: ana signs in through the screens and sees her line as the stand-in holds it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DashboardJourneyTest {
    @Test
    fun signedInCustomerSeesHerPlanAndAvailables() {
        val dashboard = signedIn("ana@example.com").substringAfterLast("screen: ")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity"))
        assertTrue(dashboard, listOf("Plan 10 GB", "6,5 GB", "disponibles de", "10 GB").all { "  $it\n" in dashboard })
    }
}
