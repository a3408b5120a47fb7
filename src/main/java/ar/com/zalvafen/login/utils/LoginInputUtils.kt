package ar.com.zalvafen.login.utils

import android.content.Context
import android.text.TextUtils
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.model.PasswordFieldError
import app.model.CodeInputError
import app.model.CodeInputModel
import app.model.InputModel
import app.validation2.UserInputValidator
import app.model.CodeStatus
import app.model.InputError
import app.model.ValidationLevel
import android.util.Patterns

/**
 * A null username is checked as an empty string, so it never matches.
 */
fun isEmail(username: String?): Boolean = Patterns.EMAIL_ADDRESS.matcher(username ?: "").matches()

fun String.isValidPassword(): Boolean {
    // Only a minimum of 4 characters is enforced; content is not checked.
    return this.length >= 4
}

fun String.isValidUsername(): Boolean {
    // Non-numeric names always pass; all-digit names need at least 10 digits.
    // TextUtils.isDigitsOnly treats an empty string as digits, so "" fails.
    return (!TextUtils.isDigitsOnly(this) || this.length >= 10)
}

/**
 * Generates an input error model for specific password errors.
 *
 * @param e error to transform into a model
 * @param context current app context
 */
fun toInputErrorModel(e: PasswordFieldError?, context: Context) =
    e?.let {
        // Exhaustive over the error types, so a new PasswordFieldError subtype forces a new
        // message here.
        val errorStringId: Int = when (it) {
            is PasswordFieldError.NoMatchingPasswords -> R.string.recovery_reset_no_matching_passwords_error
            is PasswordFieldError.PasswordStrengthNotMet -> R.string.recovery_reset_strength_not_met_error

        }
        it.let {
            InputError(
                isError = true,
                errorMessage = context.getString(errorStringId)
            )
        }
    } ?: InputError()

/**
 * Generates an input error model for [CodeStatus] errors.
 *
 * @param status error status, can be null
 * @param context current app context
 */
fun toInputErrorModel(status: CodeStatus?, context: Context) =
    status?.let {
        // Both code states map to a message with validation level NONE.
        val errorStringId: Int = when (it) {
            is CodeStatus.ExpiredCode -> R.string.passwordless_otp_expired_code
            is CodeStatus.InvalidCode -> R.string.passwordless_otp_invalid_code
        }
        it.let {
            CodeInputError(
                errorMessage = context.getString(errorStringId),
                validationLevel = ValidationLevel.NONE
            )
        }
    } ?: CodeInputError()

object LoginInputUtils {

    val validEmailRegex: Regex = UserInputValidator.emailPattern

    /**
     * @property isValid whether the user name has a valid format
     * @property isUserEmail whether it was checked as an email (otherwise as a line number)
     */
    data class UserNameFormat(val isValid: Boolean, val isUserEmail: Boolean)

    fun isUserNameFormatValid(userName: String, validateEmailOnly: Boolean): UserNameFormat {
        val result = UserInputValidator.classifyUserInput(userName, validateEmailOnly)
        return UserNameFormat(result.isValid(), result.getIsUserEmail())
    }

    fun isPasswordEqualsUser(userName: String, password: String): Boolean =
        password.isNotEmpty() && userName.trim() == password

    fun isValidPass(password: String): Boolean = password.isValidPassword()

    fun getInputModel(label: String, hint: String): InputModel = InputModel(name = label, placeHolder = hint)

    fun getInputErrorModel(errorMessage: String): InputError = InputError(isError = true, errorMessage = errorMessage)

    fun getCodeInputModel(title: String, description: String, isRequired: Boolean): CodeInputModel =
        CodeInputModel(name = title, nameIsRequired = isRequired, infoText = description)
}
