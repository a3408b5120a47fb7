package app.login.ui

import ar.com.zalvafen.login.models.ErrorWrapper
import ui.radiobutton.RadioButtonUIModel

/**
 * Represents the UI state for the remember device feature.
 */
data class RememberDeviceUiState(
    val saveDevice: Boolean = false,
    val rememberDeviceList: List<RadioButtonUIModel<Boolean>> = emptyList(),
    val success: Boolean? = null,
    val errorWrapper: ErrorWrapper? = null
)
