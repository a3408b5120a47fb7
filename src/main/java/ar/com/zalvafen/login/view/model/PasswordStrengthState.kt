/*
 * Holds one ValidationState per password rule, so each rule's result can be reported on its own;
 * every rule defaults to Idle.
 */
package ar.com.zalvafen.login.view.model

data class PasswordStrengthState(
    val lengthValidation: ValidationState = ValidationState.Idle,
    val characterCompositionValidation: ValidationState = ValidationState.Idle,
    val spaceValidation: ValidationState = ValidationState.Idle,
    val phoneNumberSuffixValidation: ValidationState = ValidationState.Idle,
    val repeatedCharactersValidation: ValidationState = ValidationState.Idle,
    val sequentialCharactersValidation: ValidationState = ValidationState.Idle
)
