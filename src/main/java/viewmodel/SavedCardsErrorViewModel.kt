package viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cards.saved.DeletedCardScreen
import config.ErrorConfig

/**
 * State of the saved cards error screen: the configured title and description, the error that
 * the failed call returned and an optional dialog. The error is reported to analytics as the
 * removed card screen's error.
 */
class SavedCardsErrorViewModel(
    private val config: ErrorConfig,
    private val tracker: DeletedCardScreen = DeletedCardScreen(config.title),
) : app.viewmodel.AnalyticsTracker(tracker) {

    data class Dialog(val title: String, val description: String)

    data class UiState(
        val title: String,
        val description: String,
        val errorCode: String? = null,
        val errorMessage: String? = null,
        val isBusinessError: Boolean = false,
        val dialog: Dialog? = null,
    ) {
        /** A business error shows the server's own message when it sent one. */
        val shownDescription: String
            get() = if (isBusinessError && !errorMessage.isNullOrBlank()) errorMessage else description
    }

    private val state = mutableStateOf(UiState(config.title, config.description))

    val uiState: State<UiState>
        get() = state

    fun setError(errorCode: String, errorMessage: String?, isBusinessError: Boolean) {
        state.value = state.value.copy(
            errorCode = errorCode,
            errorMessage = errorMessage,
            isBusinessError = isBusinessError,
        )
        tracker.trackError(errorCode.toIntOrNull() ?: 0, config.title, state.value.shownDescription)
    }

    fun showDialog(title: String, description: String) {
        state.value = state.value.copy(dialog = Dialog(title, description))
    }

    fun closeDialog() {
        state.value = state.value.copy(dialog = null)
    }
}
