/*
 * Checks how SosRechargeErrorMapper turns a RechargeErrors that wraps a BusinessError into the
 * error shown on the SOS refusal screen. Each case goes through map, which passes the application
 * context along with the code and message.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.recharge4.SosRechargeErrorMapper
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.api.model.BusinessError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import recharge.RechargeErrors

/** The SOS refusals: the business codes the app titles itself, and the backend's text kept as the description. */
@RunWith(AppRunner::class)
class SosRechargeErrorMapperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The message may be null, and the mapper still gets a RechargeErrors built from the code and
     * message.
     */
    private fun map(code: Int, message: String?) = SosRechargeErrorMapper.toSosRechargeError(context, RechargeErrors(BusinessError(code, message)))

    @Test
    fun knownCodesGetTheAppsTitleAndKeepTheMessage() {
        val owed = map(101, "Tenés un SOS a devolver")
        assertEquals("No pudimos procesar la recarga SOS", owed.title)
        assertEquals("Tenés un SOS a devolver", owed.description)
        assertNull(owed.subtitle)
        // Code 102 is checked for its subtitle and 103 for its title, while 101 above has the
        // title and no subtitle.
        assertEquals("Intentá de nuevo más tarde", map(102, "x").subtitle)
        assertEquals("No pudimos procesar la recarga SOS", map(103, "x").title)
    }

    @Test
    fun otherCodesHaveNoTitleAndAMissingMessageIsNamed() {
        // A code outside the known ones with a null message gives no title or description, a fixed
        // text as the error code message, and httpCode 209.
        val other = map(500, null)
        assertNull(other.title)
        assertNull(other.description)
        assertEquals("mensaje no disponible", other.errorCodeMessage)
        assertEquals(209, other.httpCode)
    }
}
