package ar.com.zalvafen.galnorix.view.packs.alsalor

import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError
import ar.com.zalvafen.galnorix.view.model.getOtpBusinessError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the plan change's code screen rests on: what each refusal of the SMS code leaves the person able to do. */
class OtpCodeErrorRulesTest {
    @Test
    fun aWrongCodeIsClearedForAnotherTryWithItsOwnMessage() {
        val wrong = getOtpBusinessError(603, "El código ingresado es incorrecto")
        assertTrue(wrong is AlsalorOtpVerifyCodeError.FailTokenError)
        assertEquals("El código ingresado es incorrecto", wrong.title)
        assertTrue(wrong.clearCode && wrong.enableEnterCodeView && wrong.showErrorView)
        assertFalse(wrong.stopCountDown)
    }

    @Test
    fun aBlockedCodeStopsEntryAndAnExpiredOneAsksForANewCode() {
        listOf(601, 602).forEach { code ->
            val blocked = getOtpBusinessError(code, "Bloqueado")
            assertTrue(blocked is AlsalorOtpVerifyCodeError.BloquedTokenError)
            assertFalse(blocked.enablePrimaryButton || blocked.enableEnterCodeView)
            assertTrue(blocked.stopCountDown && blocked.enableSecondaryButton)
        }
        // any other refusal, the stand-in's expired code (604) among them, is the timeout
        val expired = getOtpBusinessError(604, "El código venció")
        assertSame(AlsalorOtpVerifyCodeError.TimesUpError, expired)
        assertFalse(expired.enablePrimaryButton)
        assertTrue(expired.enableSecondaryButton)
        // 600 and 605 drop the message: the screen shows its generic error
        assertSame(AlsalorOtpVerifyCodeError.GenericError, getOtpBusinessError(600, "x"))
        assertSame(AlsalorOtpVerifyCodeError.GenericError, getOtpBusinessError(605, "x"))
    }
}
