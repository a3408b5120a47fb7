package ar.com.zalvafen.galnorix.view.packs

import api.packs.PacksPrepaidService
import app.api.response.ApiError
import app.api.response.SuccessResponse
import app.packs2.PrepaidPackRepository
import ar.com.zalvafen.galnorix.AppRunner
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules the monthly pack rests on, through the app's prepaid pack repository: the active monthly pack carries the
 * unsubscribe id that DeleteActiveMonthlyPackViewModel activates to cancel it, and a pack dearer than the credit is
 * refused with the business code (105) that picks the "Saldo insuficiente" screen.
 */
@RunWith(AppRunner::class)
class MonthlyPackCancellationTest {
    private val repository = PrepaidPackRepository(PacksPrepaidService())

    @Test
    fun monthlyPackIsCancelledByActivatingItsUnsubscribeId() = runBlocking {
        val line = BackendServer.store().line("1155550002")
        val credit = line.credit
        assertTrue(repository.buyPrepaidPack(line.number, "M500") is SuccessResponse)

        val active = (repository.getPrepaidPacks(line.number) as SuccessResponse).body.activeRecurringOffer
        val unsubscribeId = active?.unsuscribeId
        assertEquals("500 MB por mes", active?.title)

        assertTrue(repository.buyPrepaidPack(line.number, unsubscribeId!!) is SuccessResponse)
        assertNull((repository.getPrepaidPacks(line.number) as SuccessResponse).body.activeRecurringOffer)
        assertFalse(line.packs.last().renews)
        assertEquals(credit - 300, line.credit, 0.001)
    }

    @Test
    fun packDearerThanTheCreditIsABusinessError() = runBlocking {
        val line = BackendServer.store().line("1155550002")
        val credit = line.credit

        val result = repository.buyPrepaidPack(line.number, "K10")

        assertTrue(result.toString(), result is ApiError)
        assertEquals(105, (result as ApiError).error.code)
        assertEquals(credit, line.credit, 0.001)
    }
}
