package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.SavedCard

/**
 * Saved cards of the line: the list when the call answered, or the error text when it failed.
 */
data class SavedCardsUiState(
    val content: List<SavedCard>? = null,
    val error: String? = null
)
