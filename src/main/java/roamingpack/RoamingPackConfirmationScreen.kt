package roamingpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offline.ScreenAction
import roaming.screens.PrepaidRoamingPackConfirmationScreen
import roaming.screens.PrepaidRoamingPackConfirmationUiState
import roaming.screens.RoamingZenvaDorEvent

/**
 * The roaming pack confirmation: the pack of the line, its terms and confirm (the built
 * PrepaidRoamingPackConfirmationScreen), its events told to the activity as pack actions.
 */
@Composable
fun RoamingPackConfirmationScreen(
    modifier: Modifier,
    lineNumber: String,
    uiState: PrepaidRoamingPackConfirmationUiState,
    onScreenEvent: (ScreenAction) -> Unit,
    onAction: (RoamingPackAction) -> Unit,
) {
    PrepaidRoamingPackConfirmationScreen(
        modifier = modifier,
        lineNumber = lineNumber,
        uiState = uiState,
        lightBaseActions = onScreenEvent,
        roamingPackActions = { event ->
            onAction(
                when (event) {
                    RoamingZenvaDorEvent.OnCancelClick -> RoamingPackAction.Close
                    is RoamingZenvaDorEvent.OnConfirmClick -> RoamingPackAction.Buy(event.roamingPackId)
                    is RoamingZenvaDorEvent.OnTermsAndConditionsClick ->
                        RoamingPackAction.ShowTerms(event.roamingPackId, event.roamingPackType, event.roamingPackType.name)
                    is RoamingZenvaDorEvent.OnPackDetailSuccess -> RoamingPackAction.TrackEvent(event.roamingPack.name)
                    is RoamingZenvaDorEvent.OnSuccessZenvaDor -> RoamingPackAction.Success(event.roamingPack, event.transactionId)
                    is RoamingZenvaDorEvent.OnPurchaseError ->
                        RoamingPackAction.RoamingError(event.httpCode, event.errorCode, event.errorCodeMessage)
                    is RoamingZenvaDorEvent.OnPurchaseBusinessError -> RoamingPackAction.BusinessFailure(event.businessError)
                }
            )
        },
    )
}
