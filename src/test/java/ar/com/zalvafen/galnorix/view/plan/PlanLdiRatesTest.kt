package ar.com.zalvafen.galnorix.view.plan

import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.LdiRepository
import app.core.common.base.domain.plan.PlanDetailRepository
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.api.model.LDI
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.utils.MoshiAdapters
import backend.BackendServer
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

/**
 * What the plan detail and LDI screens read, as their repositories bring it from the stand-in: the
 * plan's name and monthly cost, and the LDI rates by region that a chosen country leads to.
 */
@RunWith(AppRunner::class)
class PlanLdiRatesTest {
    companion object {
        private val backend by lazy {
            AppConfig.Instance.apiUrl = BackendServer.url()
            RetrofitFactory.configure(MoshiAdapters.converter, OkHttpClient())
            BackendServer.store()
        }
    }

    @Before
    fun startBackend() {
        backend
    }

    @Test
    fun planDetailCarriesThePlansNameAndMonthlyCost() = runBlocking {
        val line = backend.line("1155550001")
        val plan = backend.plan(line)

        val result = PlanDetailRepository(PlanService()).getPlanDetailByLineNumber(line.number)

        assertTrue(result.toString(), result is SuccessResult)
        val detail: PlanDetail = (result as SuccessResult).data()
        assertEquals(plan.name, detail.name)
        assertEquals(0, BigDecimal.valueOf(plan.price).compareTo(detail.cost!!.value))
    }

    @Test
    fun everyCountryOfTheLdiRatesLeadsToARegionWithItsRates() = runBlocking {
        val line = backend.line("1155550001")

        val result = LdiRepository(PlanService()).loadLdi(line.number)

        assertTrue(result.toString(), result is SuccessResult)
        val ldi: LDI = (result as SuccessResult).data()
        assertTrue(ldi.countries.isNotEmpty())
        ldi.countries.forEach { country ->
            // PlanLdiActivity opens the search result of the first region with the country's id.
            val region = ldi.regions.first { it.id == country.regionId }
            assertTrue(region.countries, region.countries.contains(country.name))
            assertTrue(region.details.oneSecondCall.value < region.details.thirtySecondCall.value)
            assertTrue(region.details.outcomingCallsBlock.orEmpty().isNotEmpty())
        }
    }

    @Test
    fun ldiRatesOfAnUnknownLineComeBackAsAnError() = runBlocking {
        val result = LdiRepository(PlanService()).loadLdi("1100000000")

        assertTrue(result.toString(), result is ErrorResult)
    }
}
