package app.deeplink

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links handed to the app from outside, after sign-in: each opens the screen it names, a tab link its tab. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DeepLinkJourneyTest {
    @Test
    fun linksOpenTheirScreens() {
        val shown = signedIn("bruno@example.com", "open galnorix://app/packs/K1", "back", "open galnorix://app/beneficios",
            "open galnorix://app/terminos-condiciones/K1")
        // Takes the text after the first header for the action, up to the next step marker,
        // starting at the screen's class name.
        fun after(action: String) = shown.substringAfter(": $action\n").substringBefore("--- step").substringAfter("screen: ")
        val pack = after("open galnorix://app/packs/K1")
        assertTrue(pack, pack.startsWith("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity"))
        assertTrue(pack, "  Pack: 1 GB por 1 día\n" in pack)
        val benefits = after("open galnorix://app/beneficios")
        assertTrue(benefits, benefits.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity"))
        assertTrue(benefits, listOf("Disponibles", "Activos").all { "  $it\n" in benefits })
        val terms = after("open galnorix://app/terminos-condiciones/K1")
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity"))
        assertTrue(terms, "Condiciones del servicio K1" in terms)
    }

    /** The PDF viewer holds one download receiver while shown, again after a screen above it closes, none once closed. */
    @Test
    fun pdfViewerReleasesItsDownloadReceiver() {
        val held = mutableListOf<Int>()
        // The PDF comes from the backend whose base URL the runner keeps in this system property.
        val pdf = System.getProperty("galnorix.backend") + "/static/invoices/B1.pdf"
        // Ordinary steps pass through unchanged. HELD records a count and then runs as "wait 1",
        // so the app keeps moving between counts.
        val shown = signedIn("bruno@example.com", "open galnorix://app/pdf-viewer?url=$pdf&title=Factura",
            "open galnorix://app/terminos-condiciones/K1", "back", "HELD", "back", "HELD") { step, _ ->
            if (step != "HELD") step else {
                // Counts the receivers whose filter takes DOWNLOAD_COMPLETE at that moment.
                held += shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
                    .count { it.intentFilter.hasAction("android.intent.action.DOWNLOAD_COMPLETE") }
                "wait 1"
            }
        }
        // The first back closes the terms screen, so the screen after it must be the viewer again.
        val viewer = shown.substringAfter(": back\n").substringAfter("screen: ")
        assertTrue(viewer, viewer.startsWith("ar.com.zalvafen.galnorix.view.pdfViewer.PdfViewerActivity"))
        // The first HELD follows the first back, with the terms screen closed over the viewer, and
        // finds one receiver. The second HELD follows the back that closes the viewer and finds
        // none.
        assertEquals(listOf(1, 0), held)
    }
}
