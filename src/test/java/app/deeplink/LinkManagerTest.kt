/*
 * Resolves links with LinkManager over an empty PostLogin and checks each intent's target class
 * and extras. A known first segment picks the activity, and the next segment becomes its extra. A
 * tab link opens MainActivity carrying the tab's name, and an unknown segment falls back to
 * MainActivity without that extra.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.model.PostLogin
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeConfirmActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** A link's first path segment picks its screen; the segments after it are that screen's arguments. */
@RunWith(AppRunner::class)
class LinkManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * runBlocking waits for the suspend lookup, so each assertion gets the finished intent.
     */
    private fun open(link: String): Intent = runBlocking { LinkManager(PostLogin()).getLinkedDestination(context, Uri.parse(link)) }

    @Test
    fun firstSegmentPicksTheScreenAndTheRestAreItsArguments() {
        val sos = open("galnorix://app/recarga-sos/2")
        assertEquals(SosRechargeConfirmActivity::class.java.name, sos.component?.className)
        // The second segment, "2", is handed over as the recharge id extra, under the key the
        // activity itself reports.
        assertEquals("2", sos.getStringExtra(SosRechargeConfirmActivity.getSosRechargeIdKey()))
        assertEquals(BillingDigitalBillActivity::class.java.name, open("galnorix://app/facturacion/factura-online").component?.className)
        val tab = open("galnorix://app/beneficios")
        assertEquals(MainActivity::class.java.name, tab.component?.className)
        assertEquals("beneficios", tab.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink"))
    }

    @Test
    fun unknownLinkOpensTheDefaultDestination() {
        val other = open("galnorix://app/desconocido/1")
        assertEquals(MainActivity::class.java.name, other.component?.className)
        // The fallback intent carries no tab name.
        assertNull(other.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink"))
    }
}
