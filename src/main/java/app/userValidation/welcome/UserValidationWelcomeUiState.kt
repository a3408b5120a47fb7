package app.userValidation.welcome

import app.callback.OnboardingState
import app.viewmodel.UiState

import ar.com.zalvafen.galnorix.api.model.UserValidationResponse

/**
 * Data class to hold the state of the user validation welcome screen (UI)
 */
data class UserValidationWelcomeUiState
    /**
     * All fields default to null, so an empty state means nothing has been loaded yet.
     */
    constructor(
        val vuLoginLiveData: OnboardingState? = null,
        val userValidationResponse: UiState<UserValidationResponse>? = null,
        val privacyPolicyState: LoaderEvent? = null,
    )
