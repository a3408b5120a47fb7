/*
 * Classifies sign-in user texts with UserInputValidator and checks each result's validity, its
 * e-mail flag and the error it reports.
 */
package app.validation2

import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidAreaCode
import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidEmailFormat
import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidLineNumberFormat
import app.login.ui.FieldValidationError.FieldValidationFailure.LineNumberTooLong
import app.login.ui.FieldValidationError.FieldValidationFailure.LineNumberTooShort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner

/** The sign-in user field: a line number or an e-mail, and the message each mistake gets. */
@RunWith(AppRunner::class)
class UserInputValidatorTest {
    private fun classify(user: String?, forceEmail: Boolean = false) =
        UserInputValidator.classifyUserInput(user, forceEmail)

    @Test
    fun lineNumberRules() {
        // Ten digits pass, while nine digits are too short and eleven are too long.
        assertTrue(classify("1155550001").isValid())
        assertEquals(LineNumberTooShort, classify("115555000").getError())
        assertEquals(LineNumberTooLong, classify("11555500011").getError())
        // A leading zero is a format error even at ten digits.
        assertEquals(InvalidLineNumberFormat, classify("0115555000").getError())
        assertEquals(InvalidAreaCode, classify("9155550001").getError())
        // Ten digits starting with "11" still fail as a format error, so there is a rule beyond
        // length and area code.
        assertEquals(InvalidLineNumberFormat, classify("1115234567").getError())
        // Blank input counts as a line number that is too short, not as an e-mail.
        assertEquals(LineNumberTooShort, classify("  ").getError())
    }

    @Test
    fun anythingButDigitsIsAnEmail() {
        val email = classify("ana@example.com")
        assertTrue(email.isValid() && email.getIsUserEmail())
        // Any non-digit, even a dash, makes the text an e-mail, which then fails the e-mail
        // format.
        val dashed = classify("11-5555-0001")
        assertTrue(dashed.getIsUserEmail())
        assertEquals(InvalidEmailFormat, dashed.getError())
        // forceEmail checks a digits-only text as an e-mail.
        assertEquals(InvalidEmailFormat, classify("1155550001", forceEmail = true).getError())
        // A null user with forceEmail gives an invalid result rather than an exception.
        assertFalse(classify(null, forceEmail = true).isValid())
    }
}
