/*
 * Calls BillingHelper.startPaymentFlow against a plain Robolectric activity and reads the next
 * activity the Application was asked to start. This checks which screen each combination of
 * duplicated-payment flag, service type and data source leads to. The remote-config fake answers
 * the portal URL key with a link and every other string key with an empty string, so the OPEN
 * source has a portal link to try.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.view.billing.ErrorDuplicatedPaidActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigLoginCallback
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Where "Pagar" leads, by the service's billing system and a payment already made. */
@RunWith(AppRunner::class)
class BillingHelperPaymentFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val screen: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val portal = object : ILoginRemoteConfigManager {
        override suspend fun fetch(callback: RemoteConfigLoginCallback?) = Unit
        override suspend fun getCacheExpiration() = 0L
        override fun init(defaultConfig: Int, callback: RemoteConfigLoginCallback?) = Unit
        override fun isAvailableString(key: String) = if (key == "CONFIG_PAYMENTS_OPEN_PORTAL_URL") "https://pagos.example/" else ""
        override fun isAvailableJson(key: String) = JSONObject()
        override fun isAvailable(key: String) = false
    }

    /**
     * Drains the earlier start requests first, so the returned intent is the one this call made,
     * or null when the call started nothing. The line, document and other fixed arguments are the
     * same in every case.
     */
    private fun pay(duplicated: Boolean?, type: ServiceType, source: DataSourceType): Intent? {
        // what the Application started on its own (the push SDK's permission screen) is not the payment's
        while (shadowOf(app).nextStartedActivity != null) continue
        BillingHelper.startPaymentFlow(screen, duplicated, type, "1155550005", "DNI", "M", "31222333", source, app.packageManager, portal)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun taAndSalesforceServicesPayInTheApp() {
        assertEquals(ChooseAmountActivity::class.java.name, pay(false, ServiceType.MOBILE, DataSourceType.TA)?.component?.className)
        // A null duplicated flag goes on to the amount screen, as false does.
        assertEquals(ChooseAmountActivity::class.java.name, pay(null, ServiceType.HOME, DataSourceType.SALESFORCE)?.component?.className)
    }

    @Test
    fun aDuplicatedPaymentStopsAtItsScreenExceptForCopper() {
        assertEquals(ErrorDuplicatedPaidActivity::class.java.name, pay(true, ServiceType.MOBILE, DataSourceType.TA)?.component?.className)
        // With the same duplicated flag and source as the line above, COPPER still reaches the
        // amount screen where MOBILE stops.
        assertEquals(ChooseAmountActivity::class.java.name, pay(true, ServiceType.COPPER, DataSourceType.TA)?.component?.className)
    }

    /**
     * No activity in Robolectric's package manager takes the portal's https link, so the OPEN
     * source starts nothing and pay returns null.
     */
    @Test
    fun otherSourcesOpenThePortalOnlyWhenSomethingHandlesIt() {
        // nothing on the phone opens the portal's link: no activity starts
        assertNull(pay(false, ServiceType.MOBILE, DataSourceType.OPEN))
    }
}
