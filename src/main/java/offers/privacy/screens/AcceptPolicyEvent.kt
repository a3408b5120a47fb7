/*
 * Sealed set of the six events a policy-acceptance screen raises, so an exhaustive when over it
 * must handle every case.
 */
package offers.privacy.screens

import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy

sealed class AcceptPolicyEvent {
    /**
     * Unlike OnAcceptedPolicyError, this carries the failed policy response itself.
     */
    data class OnPolicyError(val response: ErrorResponse<PrivacyPolicy>) : AcceptPolicyEvent()
    data object OnAcceptedPolicyError : AcceptPolicyEvent()
    data class OnAcceptButtonClicked(val buttonText: String) : AcceptPolicyEvent()
    data object OnOmitted : AcceptPolicyEvent()
    data object GoToBottomClicked : AcceptPolicyEvent()
    data object PoliciesAccepted : AcceptPolicyEvent()
}
