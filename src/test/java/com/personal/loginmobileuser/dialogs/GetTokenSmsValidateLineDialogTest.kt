/*
 * Reproduces a back press while the line dialog's SMS request is still in flight, using a local
 * HttpServer that holds its reply until the test signals. Three latches order the two threads: the
 * handler counts down requested when the request arrives, waits for pressedBack, then answers and
 * counts down answered. The listener records each onComplete value, and the test expects one null
 * completion and no code-entry dialog showing.
 */
package com.personal.loginmobileuser.dialogs

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.widget.Button
import ar.com.zalvafen.galnorix.AppRunner
import com.personal.loginmobileuser.R
import com.personal.loginmobileuser.configuration.Configuration
import com.personal.loginmobileuser.exception.LoginMobileException
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM
import com.personal.loginmobileuser.listeners.ListenerInterface
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The line screen of the SMS login: a person asks for the code and goes back before the server answers. */
@RunWith(AppRunner::class)
class GetTokenSmsValidateLineDialogTest {
    @Test
    fun backWhileTheSmsIsRequestedEndsTheLogin() {
        val requested = CountDownLatch(1)
        val pressedBack = CountDownLatch(1)
        val answered = CountDownLatch(1)
        // The SMS server answers only once the person has pressed back
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The handler runs on the server's own thread, so it can block on pressedBack without
            // stalling the test; the ten-second limits stop a stuck side from hanging forever.
            createContext("/") { exchange ->
                requested.countDown()
                pressedBack.await(10, TimeUnit.SECONDS)
                // An empty JSON object sent with its exact length is a successful reply, so only
                // the back press decides the outcome.
                val body = "{}".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
                answered.countDown()
            }
            start()
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Configuration.setConfiguration("App", "id", "secret", "", "", "", "", true, "", false, "", "8", false, null)
        // Points the dialog's requests at the local server's port, on the configuration object set
        // up just above.
        Configuration.get().uri = "http://127.0.0.1:${server.address.port}/"
        GoogleAnalyticsTrackerHelperLM.initHelper(activity, "id")
        val completions = mutableListOf<String?>()
        val dialog = GetTokenSmsValidateLineDialog(activity, object : ListenerInterface {
            override fun onComplete(msisdn: String?) { completions += msisdn }
            override fun onError(exception: LoginMobileException?) {}
        }, Configuration.get(), 5000, "1155550001")
        dialog.show()

        // Clicking resend starts the request, and requested.await returns once the handler has
        // received it.
        dialog.findViewById<Button>(R.id.btn_sms_reSend)!!.performClick()
        requested.await(10, TimeUnit.SECONDS)
        // The back key arrives before the server replies, and only the countDown after it releases
        // the handler.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        pressedBack.countDown()
        answered.await(10, TimeUnit.SECONDS)
        // Gives the late reply up to two seconds, in steps of 100 ms, and idles the main looper
        // each time so that posted callbacks run.
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        server.stop(0)

        // A single null completion means the login ended without a line after back.
        assertEquals(listOf<String?>(null), completions)
        val latest = ShadowDialog.getLatestDialog()
        // Fails if the latest dialog is a GetTokenSmsDialog that is showing, which would mean the
        // late reply opened the code screen.
        assertFalse("$latest", latest is GetTokenSmsDialog && latest.isShowing)
    }
}
