/*
 * Turns the PasswordUtils checks into per-rule ValidationState values that a password-strength
 * view can display. It also gives a single pass/fail decision for the email and phone-number
 * password rules. The assess functions report Idle for a rule until the password is long enough to
 * judge, then Success or Error. doesPasswordFailValidation applies the same checks without the
 * Idle phase and chooses the rule set from isUserEmail.
 */
package ar.com.zalvafen.login.utils

import ar.com.zalvafen.login.view.model.PasswordStrengthState
import ar.com.zalvafen.login.view.model.ValidationState

object PasswordValidator {
    fun assessEmailPasswordStrength(password: String): PasswordStrengthState {
        // Length has no Idle phase, so it shows Error from the first keystroke until the password
        // reaches 8 characters.
        val step1 =
            if (PasswordUtils.isValidEmailPasswordLength(password)) {
                ValidationState.Success
            } else {
                ValidationState.Error
            }

        // Rules after length stay Idle for passwords under two characters, so the view does not
        // mark them before there is enough to judge.
        val step2 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.containsLettersAndNumbers(password)) ValidationState.Success else ValidationState.Error
            }

        val step3 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.containsSpaces(password)) ValidationState.Error else ValidationState.Success
            }

        val step4 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.hasRepeatedCharacters(password)) ValidationState.Error else ValidationState.Success
            }

        val step5 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                // This step also fails on digit-only strings with a run such as "123", through
                // hasSequentialCharacters.
                if (PasswordUtils.hasSequentialCharacters(password)) ValidationState.Error else ValidationState.Success
            }

        return PasswordStrengthState(
            lengthValidation = step1,
            characterCompositionValidation = step2,
            spaceValidation = step3,
            repeatedCharactersValidation = step4,
            sequentialCharactersValidation = step5
        )
    }

    fun assessPhoneNumberPasswordStrength(
        password: String,
        lineNumber: String
    ): PasswordStrengthState {
        val step1 =
            if (PasswordUtils.isValidPhoneNumberPasswordLength(password)) {
                ValidationState.Success
            } else {
                ValidationState.Error
            }

        val step2 =
            if (password.length < 4) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.containsPhoneNumberSuffix(
                        password,
                        lineNumber
                    )
                ) ValidationState.Error else ValidationState.Success
            }

        val step3 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.hasRepeatedDigits(password)) ValidationState.Error else ValidationState.Success
            }

        val step4 =
            if (password.length < 2) {
                ValidationState.Idle
            } else {
                if (PasswordUtils.hasSequentialDigits(password)) ValidationState.Error else ValidationState.Success
            }

        return PasswordStrengthState(
            lengthValidation = step1,
            phoneNumberSuffixValidation = step2,
            repeatedCharactersValidation = step3,
            sequentialCharactersValidation = step4
        )
    }

    /**
     * Returns true when the password breaks any rule for its user type.
     */
    fun doesPasswordFailValidation(
        password: String,
        lineNumber: String,
        isUserEmail: Boolean
    ) = if (isUserEmail) {
        isWeakEmailPassword(password)
    } else {
        isWeakPhoneNumberPassword(password, lineNumber)
    }

    /**
     * Short-circuits on the first failed rule, so later regex checks run only when earlier ones
     * pass.
     */
    private fun isWeakEmailPassword(password: String) =
        !PasswordUtils.isValidEmailPasswordLength(password) ||
            !PasswordUtils.containsLettersAndNumbers(password) ||
            PasswordUtils.containsSpaces(password) ||
            PasswordUtils.hasRepeatedCharacters(password) ||
            PasswordUtils.hasSequentialCharacters(password)

    /**
     * lineNumber must have at least four characters once password has four, or the suffix check
     * throws.
     */
    private fun isWeakPhoneNumberPassword(password: String, lineNumber: String) =
        !PasswordUtils.isValidPhoneNumberPasswordLength(password) ||
            PasswordUtils.containsPhoneNumberSuffix(
                password,
                lineNumber
            ) ||
            PasswordUtils.hasRepeatedDigits(password) ||
            PasswordUtils.hasSequentialDigits(password)
}
