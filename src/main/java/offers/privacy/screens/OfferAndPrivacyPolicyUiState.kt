/*
 * Screen state holding the policy texts, both checkbox flags and their visibility, plus the
 * BaseContent loading, error and content fields; by default it describes a loading screen with
 * both boxes shown and checked.
 */
package offers.privacy.screens

import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

/**
 * errorResponse is star-projected, so a UiState of any payload type fits, and only
 * offersConditions among the texts may be null.
 */
data class OfferAndPrivacyPolicyUiState(
    val termsAndConditions: String = "",
    val offersConditions: String? = null,
    val privacyPolicyChecked: Boolean = true,
    val offersChecked: Boolean = true,
    val errorResponse: UiState<*>? = null,

    val isPolicyCheckBoxShown: Boolean = true,
    val isOffersPolicyCheckBoxShown: Boolean = true,

    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: PolicyStatusResponse = PolicyStatusResponse()
) : BaseContent<PolicyStatusResponse>
