package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.view.model.RechargeLandingContent

/**
 * The recharge landing: its options and history text, and the informative banner when one loaded.
 */
data class RechargeLandingScreenUiState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val content: RechargeLandingContent = RechargeLandingContent(),
    val aemResponse: BannerAEMResponse? = null,
)
