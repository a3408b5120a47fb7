package ar.com.zalvafen.galnorix.view.model

/**
 * Holds all the information related to any error that might happen
 */
data class SavedCardsErrorUIModel(
    val errorCode: String = "",
    val errorMessage: String? = null,
    val isBusinessError: Boolean = false,
    val isAutomaticDebitError: Boolean = false)
