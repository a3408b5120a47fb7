/*
 * Five independent checks of the notification and push pieces: a full journey for ana's inbox and
 * a pushed link, an ordered broadcast reporting push status, and the persisted event cap in
 * EventManager. The other two are the resend of a refused batch and the FCM registration worker's
 * retry. Only the first drives the UI; the others call the SDK classes directly against the
 * Robolectric application.
 */
package ar.com.zalvafen.galnorix.view.notifications

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowGoogleApiAvailability
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.oracle.cx.mobilesdk.BaseConfig
import com.oracle.cx.mobilesdk.BaseConfigSetting
import com.oracle.cx.mobilesdk.Event
import com.oracle.cx.mobilesdk.EventManager
import com.evdenor.manager.OCXFCMRegistrationWorker
import com.google.common.util.concurrent.Futures
import evdenor.BatchRequestManager
import evdenor.EngagementData
import evdenor.EvdeNorManager
import evdenor.FetchResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The notification center and push messages from the app's start: ana's bell lists her own inbox, fetched by the push
 * SDK from the stand-in once MainActivity has registered her line, and a push with the recharge's link opens it.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class, ShadowGoogleApiAvailability::class],
    instrumentedPackages = ["com.google.android.gms.security", "com.google.android.gms.common"],
)
class NotificationCenterJourneyTest {
    @Test
    fun customerSeesHerOwnMessagesAndAPushOpensItsLink() {
        // The center is opened, left, then opened again with a wait; the push step carries a deep
        // link followed by its message text.
        val screens = journey("ana@example.com", "tap ic_notifications", "back", "tap ic_notifications", "wait 2", "back",
            "push galnorix://app/recarga Recargá hoy")
        val center = screens.getValue("17")
        assertTrue(center, center.startsWith("ar.com.zalvafen.galnorix.view.notifications.NotificationCenterActivity"))
        assertTrue(center, "  Tu factura está disponible\n" in center && "  Beneficio del mes\n" in center)
        // bruno's message stays in his own inbox
        assertTrue(center, "Recargá y ganá" !in center)
        // The screen after the push must be RechargeActivity, showing the link was followed.
        val pushed = screens.getValue("19")
        assertTrue(pushed, pushed.startsWith("ar.com.zalvafen.galnorix.view.recharge.RechargeActivity"))
    }

    @Test
    fun pushWithTheConfigStateReportsItsStatusBack() {
        val app = RuntimeEnvironment.getApplication()
        var result: Bundle? = null
        // The final receiver reads the result extras; getResultExtras(true) gives an empty Bundle
        // rather than null when none were set.
        app.sendOrderedBroadcast(Intent("ar.com.zalvafen.galnorix.PUSHIOPUSH").setPackage(app.packageName).putExtra("CONFIG_STATE", true),
            "ar.com.zalvafen.galnorix.permission.EVDENOR_MESSAGE",
            object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { result = getResultExtras(true) } }, null, 0, null, null)
        // Polls up to 50 times, sleeping 100 ms and idling the main looper each round, about five
        // seconds in all, since the result receiver only runs when the looper is idled.
        repeat(50) { if (result == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(result.toString(), result?.containsKey(EvdeNorManager.pushStatusKey) == true)
    }

    @Test
    fun eventStoredWhileABatchIsSentKeepsTheUnsentEvents() {
        val app = RuntimeEnvironment.getApplication()
        // Caps persisted events at 4, so the four stores below fill the store exactly.
        BaseConfigSetting.MAX_PERSISTED_EVENTS.setValue("4")
        val events = EventManager(app, BaseConfig(app))
        fun event(name: String) = Event().apply { put("wt.ev", name) }
        listOf("a", "b", "c", "d").forEach { events.storeEvent(event(it)) }
        // a and b are being sent when e comes: at the cap, e takes a's room
        val batch = events.getEvents(2)
        events.storeEvent(event("e"))
        events.removeEvents(batch)
        // The test expects only the 3 events left, oldest first, even though 10 are asked for.
        val left = events.getEvents(10)
        assertEquals(listOf("c", "d", "e"), (0 until left.size()).map { left.getEvent(it).get("wt.ev") })
    }

    @Test
    fun batchTheServerRefusesIsSentAgainWithItsEvents() {
        val events = evdenor.EventManager.INSTANCE.apply { init(RuntimeEnvironment.getApplication()) }
        events.trackEvent(EngagementData().apply { engagementId = "90001"; requestId = "view" })
        val sender = BatchRequestManager.getInstance()
        // Makes the sender's batch the same one the event manager holds, so the refused response
        // is handled for the event just tracked.
        sender.currentBatch = events.currentBatch
        // Ids are taken before the response so the retried batch can be compared against them in
        // order.
        val sent = sender.currentBatch.events.map { it.engagementId }
        // An HTTP 500 status is the refusal; afterwards the event manager's batch is expected to
        // carry offset 1 with the same events.
        sender.handleResponse(FetchResponse().apply { statusCode = 500 })
        val retry = events.currentBatch
        assertEquals(1, retry?.offset)
        assertEquals(sent, retry?.events?.map { it.engagementId })
    }

    @Test
    fun pushTokenThatCannotBeFetchedIsAskedForAgain() {
        val run = Executors.newSingleThreadExecutor()
        // The worker is built by hand instead of through WorkManager. A single-thread executor
        // serves as both the background and task executors, and the progress and foreground
        // updaters return already-completed futures.
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putString("", "galnorix-push").build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, run, WorkManagerTaskExecutor(run), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        // no push service answers here, so the token fetch fails as it does offline
        val result = OCXFCMRegistrationWorker(RuntimeEnvironment.getApplication(), params).doWork()
        // doWork runs synchronously on the test thread, and the expected outcome is retry rather
        // than failure.
        assertEquals(ListenableWorker.Result.retry(), result)
    }
}
