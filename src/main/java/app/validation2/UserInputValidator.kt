/*
 * Decides whether login input is an email address or a phone line number, and checks it.
 * classifyUserInput handles blank input first, choosing the error by forceEmail. After that,
 * forced or non-numeric input is checked as an email, and input made only of digits goes through
 * the line-number rules. Each outcome is wrapped in a UserValidationResult with value equality.
 * isValidEmail is a separate check that uses emailPattern.
 */
package app.validation2

import app.login.ui.FieldValidationError
import app.login.ui.FieldValidationError.FieldValidationFailure
import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidAreaCode
import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidEmailFormat
import app.login.ui.FieldValidationError.FieldValidationFailure.InvalidLineNumberFormat
import app.login.ui.FieldValidationError.FieldValidationFailure.LineNumberTooLong
import app.login.ui.FieldValidationError.FieldValidationFailure.LineNumberTooShort
import androidx.core.util.PatternsCompat

class UserInputValidator {
    companion object {
        val emailPattern = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")

        fun classifyUserInput(user: String?, forceEmail: Boolean): UserValidationResult {
            // Null and whitespace-only input both end here, and the result keeps the original
            // value, which may be null.
            if (user.isNullOrBlank()) {
                return if (forceEmail)
                    UserValidationResult(
                        user = user,
                        isValid = false,
                        isUserEmail = true,
                        error = InvalidEmailFormat
                    )
                else
                    UserValidationResult(
                        user = user,
                        isValid = false,
                        isUserEmail = false,
                        error = LineNumberTooShort
                    )
            }

            // With forceEmail, input made only of digits is still checked as an email.
            if (forceEmail) {
                return validateEmail(user)
            }

            // Char.isDigit accepts any Unicode digit, not only ASCII 0-9. Input with a space or a
            // dash, such as "11 2345", counts as non-numeric and is checked as an email.
            val isNumeric = user.all { it.isDigit() }
            return if (!isNumeric) {
                validateEmail(user)
            } else {
                val lineNumberResult = validateLineNumber(user)
                // The result is valid exactly when validateLineNumber returns no failure.
                UserValidationResult(
                    user = user,
                    isValid = lineNumberResult == null,
                    isUserEmail = false,
                    error = lineNumberResult
                )
            }
        }

        fun isValidEmail(email: String): Boolean {
            return emailPattern.matches(email)
        }

        /**
         * This uses PatternsCompat.EMAIL_ADDRESS, not emailPattern, so isValidEmail and classification can disagree.
         */
        private fun validateEmail(user: String) = if (!PatternsCompat.EMAIL_ADDRESS.matcher(user).matches()) {
            UserValidationResult(
                user = user,
                isValid = false,
                isUserEmail = true,
                error = InvalidEmailFormat
            )
        } else UserValidationResult(
            user = user,
            isValid = true,
            isUserEmail = true,
            error = null
        )

        /**
         * The checks run in a fixed order, and the first failure is returned: the length must be
         * exactly 10, the number must not start with "0", a listed area code must be found, and
         * the rest must not start with "15".
         */
        private fun validateLineNumber(user: String): FieldValidationFailure? {
            if(user.length < 10) {
                return LineNumberTooShort
            }
            if(user.length > 10) {
                return LineNumberTooLong
            }
            if(user.startsWith("0")) {
                return InvalidLineNumberFormat
            }
            // Area codes have 2 to 4 digits; the longest known prefix wins.
            val areaCode = if (AreaCodeList.areaCodes.contains(user.take(4))) {
                user.take(4)
            } else if (AreaCodeList.areaCodes.contains(user.take(3))) {
                user.take(3)
            } else if (AreaCodeList.areaCodes.contains(user.take(2))) {
                user.take(2)
            }
            else {
                null
            }

            // This is reached when none of the 4-, 3- or 2-digit prefixes is in
            // AreaCodeList.areaCodes.
            if(areaCode == null) {
                return InvalidAreaCode
            }
            if(user.removePrefix(areaCode).startsWith("15")) {
                return InvalidLineNumberFormat
            }

            return null
        }

        /**
         * The fields are private. Callers read error, isUserEmail and isValid through the getters,
         * and user appears only in toString and equality.
         */
        class UserValidationResult(
            private val user: String?,
            private val isValid: Boolean,
            private val isUserEmail: Boolean,
            private val error: FieldValidationError?
        ) {
            override fun toString(): String {
                return "UserValidationResult(user=$user, isValid=$isValid, isUserEmail=$isUserEmail, error=$error)"
            }

            fun getError(): FieldValidationError? {
                return error
            }

            fun getIsUserEmail(): Boolean {
                return isUserEmail
            }

            fun isValid(): Boolean {
                return isValid
            }

            /**
             * All four fields are compared, including user. Two results with the same verdict for
             * different inputs are therefore unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UserValidationResult) return false

                if (user != other.user) return false
                if (isValid != other.isValid) return false
                if (isUserEmail != other.isUserEmail) return false
                if (error != other.error) return false

                return true
            }

            /**
             * The hash uses the same four fields as equals, combined with a multiplier of 31, and
             * null fields count as 0, so equal results hash alike.
             */
            override fun hashCode(): Int {
                var result = user?.hashCode() ?: 0
                result = 31 * result + isValid.hashCode()
                result = 31 * result + isUserEmail.hashCode()
                result = 31 * result + (error?.hashCode() ?: 0)
                return result
            }
        }
    }
}
