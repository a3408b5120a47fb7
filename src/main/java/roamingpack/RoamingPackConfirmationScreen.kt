package roamingpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offline.ScreenAction
import roaming.screens.PrepaidRoamingPackConfirmationUiState

/**
 * The roaming pack confirmation: the purchase screen (RoamingPackScreen), whose confirm, pack
 * detail and error are told to the activity as the confirmation's own actions.
 */
@Composable
fun RoamingPackConfirmationScreen(
    modifier: Modifier,
    lineNumber: String,
    uiState: PrepaidRoamingPackConfirmationUiState,
    onScreenEvent: (ScreenAction) -> Unit,
    onAction: (RoamingPackAction) -> Unit,
) = RoamingPackScreen(modifier, lineNumber, uiState, onScreenEvent) { action ->
    onAction(
        when (action) {
            is RoamingPackAction.Purchase -> RoamingPackAction.Buy(action.extraId)
            is RoamingPackAction.ChangeSelection -> RoamingPackAction.TrackEvent(action.selection.name)
            is RoamingPackAction.Failure ->
                RoamingPackAction.RoamingError(action.httpCode, action.errorCode, action.errorCodeMessage)
            else -> action
        }
    )
}
