package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.SavedCard

/**
 * Holds saved cards data. Including:
 *  cardsList: List of fetched saved cards.
 *  snackMessage: Optional snack message string.
 */
data class SavedCardsUIModel(
    val cardsList: List<SavedCard> = listOf(),
    val snackMessage: String? = null)
