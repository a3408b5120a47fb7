package ar.com.zalvafen.galnorix.repository.extras

import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Success
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import ar.com.zalvafen.galnorix.utils.MoshiAdapters
import backend.BackendServer
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The data-tethering benefit through ExtrasService and the stand-in: its detail, then one activation a line. */
@RunWith(AppRunner::class)
class ExtrasRepositoryTest {

    @Test
    fun benefitActivatesOnceAndASecondActivationComesBackAsARefusal() = runBlocking {
        // Set inside the test because this class has no shared setup of its own.
        AppConfig.Instance.apiUrl = BackendServer.url()
        RetrofitFactory.configure(MoshiAdapters.converter, OkHttpClient())
        val line = BackendServer.store().line("1155550004")
        val repository = ExtrasRepository(ExtrasService())

        val detail = repository.fetchBenefit(line.number, "K1")
        // The detail must be a Success whose id echoes the requested K1.
        assertTrue(detail.toString(), detail is Success && detail.data.id == "K1")

        val first = repository.activateBenefit(line.number, "K1")
        assertTrue(first.toString(), first is Success)

        val second = repository.activateBenefit(line.number, "K1")
        // orEmpty makes the check fail, not throw, when the Error has no message.
        assertTrue(second.toString(), second is Error && second.message.orEmpty().contains("El beneficio ya fue usado"))
    }
}
