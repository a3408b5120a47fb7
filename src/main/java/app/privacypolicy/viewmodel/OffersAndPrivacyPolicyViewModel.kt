/*
 * Holds the state of a screen for accepting a privacy policy and an offers policy in a Compose
 * state object. The state is driven from a PolicyStatusResponse: applyPolicyStatus picks the
 * visible checkboxes, fetchPrivacyPolicyAndOffer seeds the checked flags and downloads the policy
 * texts, and postAcceptedPrivacyPolicy sends the flags back. Every change goes through setState,
 * which replaces the whole state with a copy.
 */
package app.privacypolicy.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody
import ar.com.zalvafen.login.extensions.launchDeferred
import interactor.OffersInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.privacy.PrivacyPolicyApi
import app.api.response.SuccessResponse
import offers.privacy.screens.OfferAndPrivacyPolicyUiState
import app.viewmodel.BaseViewModel2

class OffersAndPrivacyPolicyViewModel(
    private val model: PrivacyPolicyApi,
    private val interactor: OffersInteractor
) : BaseViewModel2(interactor) {

    /**
     * Each replacement of this Compose state's value is observed by the composition, and the state
     * getter always reads the latest value.
     */
    private val _state = mutableStateOf(OfferAndPrivacyPolicyUiState())
    
    val state : OfferAndPrivacyPolicyUiState
        get() = _state.value

    /**
     * Resolves a text key through the interactor, passing the current checkbox-visibility flags
     * along with it.
     */
    fun translate(element: String): String {
        return interactor.getText(element, state.isPolicyCheckBoxShown, state.isOffersPolicyCheckBoxShown)
    }

    /**
     * The checked flags start as the policies' enabled values. The response is stored as content
     * before any request runs, which the failure branches rely on when they dereference content.
     */
    fun fetchPrivacyPolicyAndOffer(policyStatus: PolicyStatusResponse) {
        viewModelScope.launchDeferred {
            setState(
                state.copy(
                    privacyPolicyChecked = policyStatus.privacyPolicyStatus.enabled,
                    offersChecked = policyStatus.offersPolicyState.enabled,
                    loading = true,
                    content = policyStatus
                )
            )

            // Both policies are fetched concurrently; loading ends when all requests finish
            val jobs = mutableListOf<Job>()
            // A text is requested only for a policy that is enabled and not yet accepted. For
            // example, enabled=true and accepted=true skips the request and leaves
            // termsAndConditions unchanged.
            if (policyStatus.privacyPolicyStatus.enabled && !policyStatus.privacyPolicyStatus.accepted)
                jobs.add(
                    async {
                        // On success the HTML of the first item is kept. On any other response,
                        // privacy enabled is cleared in the stored content. Both copy the state as
                        // read when the response arrives.
                        when (val response = model.getPrivacyPolicy()) {
                            is SuccessResponse -> setState(
                                state.copy(
                                    termsAndConditions = response.body.privacyPolitics.items[0].privacyPolicy.html,
                                )
                            )

                            else -> setState(
                                state.copy(content = state.content!!
                                    .copy(
                                        privacyPolicyStatus = state.content!!.privacyPolicyStatus.copy(
                                            enabled = false
                                        )
                                    )
                                )
                            )
                        }
                    }
                )
            if (policyStatus.offersPolicyState.enabled && !policyStatus.offersPolicyState.accepted)
                jobs.add(
                    async {
                        // Uses the same handling for the offers policy: the text goes to
                        // offersConditions, and a failure clears offersPolicyState.enabled.
                        when (val response = model.getLatestPrivacyPolicy()) {
                            is SuccessResponse -> setState(
                                state.copy(
                                    offersConditions = response.body.privacyPolitics.items[0].privacyPolicy.html,
                                )
                            )

                            else -> setState(
                                state.copy(content = state.content!!
                                    .copy(
                                        offersPolicyState = state.content!!.offersPolicyState.copy(
                                            enabled = false
                                        )
                                    )
                                )
                            )
                        }
                    }
                )
            // Waits for whichever requests were started. With none started, loading is cleared at
            // once.
            jobs.joinAll()

            setState(
                state.copy(loading = false)
            )
        }
    }

    /**
     * Uses the same enabled-and-not-accepted test that decides which texts
     * fetchPrivacyPolicyAndOffer requests.
     */
    fun applyPolicyStatus(policyStatus: PolicyStatusResponse) {
        setState(
            state.copy(
                isPolicyCheckBoxShown = policyStatus.privacyPolicyStatus.enabled && !policyStatus.privacyPolicyStatus.accepted,
                isOffersPolicyCheckBoxShown = policyStatus.offersPolicyState.enabled && !policyStatus.offersPolicyState.accepted,
            )
        )
    }

    /**
     * Sends the checked flags, privacy first and then offers. The call's result is not read, so
     * the state is not changed here.
     */
    fun postAcceptedPrivacyPolicy() {
        viewModelScope.launch {
            val body = PrivacyPolicyAndOfferBody(
                state.privacyPolicyChecked,
                state.offersChecked,
            )
            model.submitPolicyAcceptance(body)
        }
    }

    private fun setState(value: OfferAndPrivacyPolicyUiState) {
        _state.value = value
    }

    fun setOffersChecked(isChecked: Boolean) {
        setState(state.copy(offersChecked = isChecked))
    }

    fun setPrivacyChecked(isChecked: Boolean) {
        setState(state.copy(privacyPolicyChecked = isChecked))
    }

    fun trackButtonClick(isOffersPolicyChecked: Boolean, buttonText: String) {
        interactor.trackButtonClick(isOffersPolicyChecked, buttonText)
    }
}
