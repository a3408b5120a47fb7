/*
 * Points the app's Retrofit services at BackendServer's URL, then checks BalanceService against a
 * known prepaid line and an unknown number, plus Moshi parsing of Promotion with and without its
 * optional fields. The lazy companion value runs that setup once for the whole class, and every
 * test reaches it through the @Before method before calling a service.
 */
package ar.com.zalvafen.galnorix.api.service

import ar.com.zalvafen.galnorix.api.adapters.BigDecimalAdapter
import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.Money
import ar.com.zalvafen.galnorix.api.model.Promotion
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.utils.MoshiAdapters
import backend.BackendServer
import com.squareup.moshi.Moshi
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner
import java.math.BigDecimal

/** The app's Retrofit services against the backend stand-in: a request out, the models back. */
@RunWith(AppRunner::class)
class ServicesRoundTripTest {
    /**
     * Lives in the companion because JUnit makes a new instance for each test, while the setup
     * must run once.
     */
    companion object {
        // RetrofitFactory builds its Retrofit once, so a stand-in already running is kept.
        private val backend by lazy {
            AppConfig.Instance.apiUrl = BackendServer.url()
            RetrofitFactory.configure(MoshiAdapters.converter, OkHttpClient())
            BackendServer.store()
        }
    }

    @Before
    fun startBackend() {
        // Only the first read runs the lazy block; later reads just return the stored value.
        backend
    }

    @Test
    fun balanceOfAPrepaidLineComesBackFromTheStandIn() = runBlocking {
        val line = backend.line("1155550002")

        val result = BalanceService().getBalance(line.number, line.number)

        assertTrue(result.toString(), result is ServiceSuccess)
        val balance: BalanceApiModel = (result as ServiceSuccess).data
        // compareTo and not equals, since BigDecimal equals also compares scale: 5.0 and 5.00 are
        // unequal under equals but compare as 0.
        assertEquals(0, BigDecimal.valueOf(line.credit).compareTo(balance.wallet.credit.value))
        // Unused SMS must be the line's total minus its used count, e.g. 100 total and 30 used
        // gives 70.
        assertEquals(line.smsTotal - line.smsUsed, balance.sms.unusedAmount.toInt())
        // Any positive SOS debt must show as hasDebt, and zero as no debt.
        assertEquals(line.sosDebt > 0, balance.hasDebt)
    }

    @Test
    fun refusedCallBecomesAnHttpErrorWithTheBackendMessage() = runBlocking {
        // No line has this number, so the call must return a ServiceHttpError carrying the status
        // and the backend's message, not throw.
        val result = BalanceService().getBalance("1100000000", "1100000000")

        assertTrue(result.toString(), result is ServiceHttpError)
        val error = result as ServiceHttpError
        assertEquals(404, error.code)
        assertTrue(error.message, error.message.contains("1100000000 not found"))
    }

    @Test
    fun promotionWithoutDateOrPeriodTakesItsDefaults() {
        // Only description is present, so the equality below holds only if every missing field
        // parses to the same default the Promotion constructor gives.
        val promotion = Moshi.Builder().add(BigDecimalAdapter()).build().adapter(Promotion::class.java).fromJson("""{"description":"10% off"}""")

        assertEquals(Promotion("10% off"), promotion)
    }

    @Test
    fun promotionKeepsItsGiftFinalPriceMethodAndDiscount() {
        // final_price.value and discount arrive as JSON strings; BigDecimalAdapter is added so
        // Moshi can turn them into BigDecimal.
        val promotion = Moshi.Builder().add(BigDecimalAdapter()).build().adapter(Promotion::class.java).fromJson(
            """{"description":"10% off","gift_info":"1 GB de regalo","final_price":{"value":"9000","currency":"ARS","symbol":"$","formatted":"$ 9.000"},"method":"PERCENT","discount":"10"}""")

        assertEquals(Promotion("10% off", giftInfo = "1 GB de regalo", finalPrice = Money(BigDecimal("9000"), "ARS", "$", "$ 9.000"),
            method = "PERCENT", discount = BigDecimal("10")), promotion)
    }
}
