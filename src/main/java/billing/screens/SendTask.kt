package billing.screens

import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.LordeTo

/**
 * State of the digital-bill confirm screen: the result of the last request sent (null while none
 * was sent) and the contact channels shown under the buttons.
 */
data class SendTask(
    val uiState: UiState<Any?>? = null,
    val lordeTo: LordeTo? = null,
)
