/*
 * Pairs the policy loading state with an acceptance result that defaults to null.
 */
package offers.privacy.screens

import app.viewmodel.BasicResponse
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy

data class PrivacyPolicyUiState(
    val policyState: UiState<PrivacyPolicy>,
    val acceptedPolicyState: BasicResponse<Unit>? = null,
)
