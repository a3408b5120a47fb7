package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.offline.ScreenEvent
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import kotlinx.coroutines.flow.StateFlow
import screens.ExtrasConfirmationScreen
import screens.ExtrasPurchaseAction
import w9.State

/**
 * What the fixed-price extras purchase asks its activity to do.
 */
sealed class ExtrasAction {
    object ShowTerms : ExtrasAction()
    data class Purchase(val extraId: String) : ExtrasAction()
    object Reload : ExtrasAction()
    object Close : ExtrasAction()
    data class ShowMessage(val message: String) : ExtrasAction()
}

/**
 * The fixed-price extras purchase: the extras confirmation for the customer's line; a chosen
 * category is submitted as the search text, each button's label goes to onEvent.
 */
@Composable
fun ExtrasPurchaseScreen(
    model: StateFlow<State<ExtraDetail>>,
    customerId: String,
    onEvent: (ScreenEvent) -> Unit,
    onAction: (ExtrasAction) -> Unit,
    onTextSubmitted: (String) -> Unit,
    flow: String,
) {
    val state by model.collectAsState()
    ExtrasConfirmationScreen(
        uiState = state,
        onUiEvent = { label -> onEvent(ScreenEvent.TrackUiInteractionEvent(label)) },
        phoneNumber = customerId,
        onAction = { action ->
            when (action) {
                is ExtrasPurchaseAction.Close -> onAction(ExtrasAction.Close)
                is ExtrasPurchaseAction.ViewTerms -> onAction(ExtrasAction.ShowTerms)
                is ExtrasPurchaseAction.Purchase -> onAction(ExtrasAction.Purchase(action.extraId))
                is ExtrasPurchaseAction.Refresh -> onAction(ExtrasAction.Reload)
                is ExtrasPurchaseAction.SetCategory -> onTextSubmitted(action.category)
            }
        },
        onSelectCategory = onTextSubmitted,
    )
}
