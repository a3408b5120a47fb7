/*
 * Launches SplashActivity with no session, lets the main looper run until it starts
 * InitApplicationActivity, then builds that activity from the very intent the splash sent and
 * polls until it starts LoginRoutingActivity. The test only reads the intents each activity
 * started and never launches the routing screen itself.
 */
package ar.com.zalvafen.galnorix

import android.os.Looper
import ar.com.zalvafen.galnorix.view.InitApplicationActivity
import ar.com.zalvafen.galnorix.view.SplashActivity
import ar.com.zalvafen.login.view.LoginRoutingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A first launch with no session: the splash screen hands on to the init screen, which opens the login routing. */
@RunWith(AppRunner::class)
@Config(shadows = [ShadowProviderInstaller::class], instrumentedPackages = ["com.google.android.gms.security"])
class StartTest {
    @Test
    fun firstLaunchWithoutSessionReachesTheLoginRouting() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the looper clock five seconds so any delayed handoff the splash posted runs
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val init = shadowOf(splash).nextStartedActivity
        assertEquals(InitApplicationActivity::class.java.name, init.component?.className)

        val routing = Robolectric.buildActivity(InitApplicationActivity::class.java, init).setup().get()
        // Each round moves the looper 100 ms and sleeps 20 ms of real time, so work on other
        // threads can post back to the main looper before the next round; 50 rounds give 5 s of
        // looper time.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(LoginRoutingActivity::class.java.name, shadowOf(routing).nextStartedActivity?.component?.className)
    }
}
