/*
 * Checks the JSONObject results of Validations' line, user and password checks by reading their
 * named flags.
 */
package ar.com.zalvafen.login.utils

import ar.com.zalvafen.galnorix.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The older key-change screens' checks: the JSON flags their presenters read. */
@RunWith(AppRunner::class)
class ValidationsTest {

    @Test
    fun lineIsReadAsItsDigits() {
        val line = Validations.isLineValid("11 5555-0001")
        assertTrue(line.getBoolean("isValid"))
        // The space and the dash are dropped, leaving the ten digits.
        assertEquals("1155550001", line.getString("line"))
        // This ten-character input with a leading 0 is refused.
        assertFalse(Validations.isLineValid("0115555000").getBoolean("isValid"))
    }

    @Test
    fun userIsALineOrAnEmail() {
        val email = Validations.isUserValid(" ana@example.com ", false)
        assertTrue(email.getBoolean("isValid"))
        assertTrue(email.getBoolean("isUserEmail"))
        // The spaces around the address are trimmed from the returned user.
        assertEquals("ana@example.com", email.getString("user"))
        // With the second argument true, a line number given as the user is refused.
        assertFalse(Validations.isUserValid("1155550001", true).getBoolean("isValid"))
    }

    @Test
    fun passwordFlags() {
        val line = Validations.checkPassword("0001", "1155550001")
        assertTrue(line.getBoolean("passLength"))
        // The PIN 0001 equals the line's last four digits, and passPinDefault is set.
        assertTrue(line.getBoolean("passPinDefault"))
        // The space sets passContainSpaces, letters with digits set passContainNumbersAndCharts,
        // and passChartsNumber stays false.
        val email = Validations.checkEmailPassword("abc1 2345")
        assertTrue(email.getBoolean("passLength"))
        assertTrue(email.getBoolean("passContainSpaces"))
        assertTrue(email.getBoolean("passContainNumbersAndCharts"))
        assertFalse(email.getBoolean("passChartsNumber"))
    }

    @Test
    fun lettersAndNumbersNeedNotTouch() {
        // Letters and digits separated by a # still count as containing both.
        assertTrue(Validations.checkEmailPassword("clave#2468").getBoolean("passContainNumbersAndCharts"))
    }
}
