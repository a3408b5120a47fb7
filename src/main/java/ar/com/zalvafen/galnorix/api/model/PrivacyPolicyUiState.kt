/*
 * Holds the acceptance flag, optional policy text and an optional error, each with a default.
 */
package ar.com.zalvafen.galnorix.api.model

data class PrivacyPolicyUiState(
    val isPrivacyPolicyAccepted: Boolean = false,
    val privacyPolicyText: String? = null,
    val isError: BusinessError? = null,
)
