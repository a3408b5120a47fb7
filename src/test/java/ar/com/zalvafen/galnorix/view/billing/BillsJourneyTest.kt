/*
 * Signs ana in and walks the billing screens with marker steps such as "SUMMARY" and "DETAIL". The
 * lambda turns each marker into "wait 1" after keeping the last screen printed so far. The
 * captured summary and detail, plus the final viewer screen, are then checked against their
 * activity names and texts. The detail's due date is checked against BackendServer's store.
 */
package ar.com.zalvafen.galnorix.view.billing

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The billing job from the app's start: ana sees her pending bill, her bills, the latest one's detail and its PDF. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class BillsJourneyTest {
    @Test
    fun customerSeesHerBillItsDetailAndPdf() {
        var summary = ""
        var detail = ""
        // The lambda gets each step and the output printed so far, and returns the step to
        // actually run; plain steps pass through unchanged.
        val shown = signedIn("ana@example.com",
            "tap Mi factura", "wait 2", "SUMMARY", "tap Historial de facturas", "tap Vencimiento", "wait 2", "DETAIL",
            "tap Ver factura", "wait 3",
        ) { step, printed ->
            when (step) {
                "SUMMARY" -> { summary = printed.substringAfterLast("screen: "); "wait 1" }
                "DETAIL" -> { detail = printed.substringAfterLast("screen: "); "wait 1" }
                else -> step
            }
        }
        assertTrue(summary, summary.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingActivity"))
        assertTrue(summary, "  Saldo pendiente\n" in summary)
        assertTrue(detail, detail.startsWith("ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity"))
        val due = java.time.LocalDate.parse(BackendServer.store().line("1155550001").bills[0].dueDate)
        // Day and month are zero-padded to match the screen, so day 7 of month 3 must appear as
        // "Vence el 07/03/"; the year is left out of the match.
        assertTrue(detail, "Vence el %02d/%02d/".format(due.dayOfMonth, due.monthValue) in detail && "  Ver factura\n" in detail)
        val viewer = shown.substringAfterLast("screen: ")
        assertTrue(viewer, viewer.startsWith("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity"))
    }
}
