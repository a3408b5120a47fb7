/*
 * Runs pack purchases on the abono line and checks both the screens recorded under each step key
 * and the backend store afterwards. A separate test checks that the pack duration strings format
 * an amount with its unit label. The keys count on from the sign-in steps, so the first listed
 * step is key 14. Key 15 is the card pack's payment selector and 19 its success; 25 and 27 are the
 * WiFi pass's selector and success; 28 is the dashboard and 29 the availables.
 */
package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.journey
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Packs on ana's abono line from the app's start, through the payment selector: an internet pack paid with her saved
 * card and a WiFi pass charged on her next bill, each to its success screen, then both in the dashboard's internet
 * and under the availables' "Packs, pases y más".
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class FixedPricePacksJourneyTest {
    @Test
    fun abonoCustomerBuysAnInternetPackByCardAndAWifiPassOnTheBill() {
        // Read before the journey so the final check counts only what the journey added to the
        // next bill.
        val billed = BackendServer.store().line("1155550001").nextBillCharges
        val screens = journey("ana@example.com",
            "tap Comprar packs", "tap 1 GB por 1 día", "tap Tarjeta de crédito", "type Código de seguridad=123",
            "tap Continuar", "tap Confirmar", "back",
            "tap Ver detalle", "tap Principal", "tap Comprar packs", "tap Pases WiFi", "tap Pase WiFi 5 GB por 7 días",
            "tap En tu próxima factura", "tap Confirmar", "back", "tap Ver detalle",
        )
        // The packs screen shows a credit of $ 0,00 on this line, yet buying still goes on to the
        // payment selector.
        assertTrue(screens.getValue("14"), "  Crédito \n  $ 0,00\n" in screens.getValue("14"))
        assertTrue(screens.getValue("15"), screens.getValue("15").startsWith("ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity"))
        assertTrue(screens.getValue("19"), screens.getValue("19").startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity"))
        assertTrue(screens.getValue("25"), screens.getValue("25").startsWith("ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity"))
        assertTrue(screens.getValue("27"), screens.getValue("27").startsWith("ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity"))
        assertTrue(screens.getValue("28"), "  12,5 GB\n  disponibles de\n  16 GB\n" in screens.getValue("28"))
        // An absent section leaves an empty string, so the next check fails instead of searching
        // the whole screen.
        val passes = screens.getValue("29").substringAfter("  Packs, pases y más\n", "")
        assertTrue(passes, "  1 GB por 1 día\n" in passes && "  Pase WiFi 5 GB por 7 días\n" in passes)
        val line = BackendServer.store().line("1155550001")
        assertEquals(listOf("K1", "W5"), line.packs.map { it.packId }.takeLast(2))
        // Only the WiFi pass, charged on the bill, adds 1500; the card-paid pack leaves the bill's
        // charges as they were.
        assertEquals(billed + 1500, line.nextBillCharges, 0.001)
    }

    /** A pack without its own duration text: its badges and its summary show the amount with DurationFormatter's unit. */
    @Test
    fun packWithoutDurationTextShowsTheAmountAndItsUnit() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        val week = Duration(7, DurationUnit.DAY)
        val unit = res.getString(week.getDurationLabelRes())
        // Both format resources must give the same text for the amount 7 and the day unit's label.
        for (format in listOf(StringResourceIds.pack_duration_amount, StringResourceIds.packDurationAmountFormat))
            assertEquals("7 días", res.getString(format, week.amount, unit))
        assertEquals("Duración: 7 días", res.getString(StringResourceIds.packSummaryDuration, week.amount, unit))
    }
}
