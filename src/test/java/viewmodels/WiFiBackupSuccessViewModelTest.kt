/*
 * Runs WiFiBackupSuccessViewModel.confirmBenefitLine against a fake AccountContract whose only
 * working call, getLineStatus, gives a fixed answer and records the argument it received. The
 * recorded arguments show two things: the view model passes the benefit line's own number to
 * getLineStatus, and a null line makes no call at all.
 */
package viewmodels

import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.BenefitInfo
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.PostLoginApiModel
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.account.AccountContract
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import com.zendalix.mobile.commons.api.model.Customer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import texts.SuccessTexts

/** The WiFi backup is confirmed only for a named line whose status answers for that same line. */
class WiFiBackupSuccessViewModelTest {

    private class Lines(val answer: ApiResult<List<LineStatus>>) : AccountContract {
        val asked = mutableListOf<String>()
        /**
         * The other calls throw through error(), so a test fails at once if the view model reaches
         * any of them.
         */
        override suspend fun doLogin(token: String): ApiResult<PostLoginApiModel> = error("not used")
        override suspend fun postUserInfo(token: String, body: UserInfo): ApiResult<UpdateUserInfoResponse> = error("not used")
        override suspend fun getAvatars(apiKey: String, acceptLanguage: String): ApiResult<List<Avatar>> = error("not used")
        override suspend fun getLineStatus(token: String): ApiResult<List<LineStatus>> = answer.also { asked += token }
    }

    private fun info(line: String?) = BenefitLineInfo(line, BenefitInfo("5", "GB"), BenefitInfo("3", "días"))
    private fun status(line: String) = LineStatus(line, "ACTIVE", 0, "", 0)

    /**
     * Each call builds a fresh view model, so only the Lines fake keeps state between the asserts.
     */
    private fun confirm(lines: Lines, line: String?) =
        runBlocking { WiFiBackupSuccessViewModel(SuccessTexts("?"), lines).confirmBenefitLine(Customer(), info(line)) }

    @Test
    fun confirmsOnlyTheLineTheStatusAnswersFor() {
        val lines = Lines(ServiceSuccess(listOf(status("1155550001"))))
        assertTrue(confirm(lines, "1155550001"))
        // The status names only 1155550001, so the same successful answer must not confirm
        // 1155550002.
        assertFalse(confirm(lines, "1155550002"))
        assertEquals(listOf("1155550001", "1155550002"), lines.asked)
    }

    @Test
    fun noLineOrAFailedStatusIsNotConfirmed() {
        val failed = Lines(ServiceHttpError(500, "error"))
        assertFalse(confirm(failed, "1155550001"))
        // A null line is refused before any status request, which is why asked below holds just
        // one number.
        assertFalse(confirm(failed, null))
        assertEquals(listOf("1155550001"), failed.asked)
    }
}
