/*
 * Shows the prepaid roaming pack confirmation by delegating to
 * PrepaidRoamingPackConfirmationScreen and turning each RoamingZenvaDorEvent into one
 * RoamingPackAction for the caller. Screen actions such as showing or hiding the loader skip this
 * mapping and go straight to onResult. The when has no else branch, so a new event type needs its
 * own branch here.
 */
package roamingpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offline.ScreenAction
import roaming.screens.PrepaidRoamingPackConfirmationScreen
import roaming.screens.PrepaidRoamingPackConfirmationUiState
import roaming.screens.RoamingZenvaDorEvent

/**
 * The roaming pack purchase: the pack of the line, its terms and confirm (the built
 * PrepaidRoamingPackConfirmationScreen), its events told to the activity as pack actions.
 */
@Composable
fun RoamingPackScreen(
    modifier: Modifier,
    serviceId: String,
    state: PrepaidRoamingPackConfirmationUiState,
    onResult: (ScreenAction) -> Unit,
    onAction: (RoamingPackAction) -> Unit,
) {
    // serviceId becomes the confirmation's lineNumber, and onResult is passed through unchanged as
    // lightBaseActions.
    PrepaidRoamingPackConfirmationScreen(
        modifier = modifier,
        lineNumber = serviceId,
        uiState = state,
        lightBaseActions = onResult,
        roamingPackActions = { event ->
            onAction(
                when (event) {
                    // Cancel is a single object, so it is matched by equality. The terms title is
                    // the pack type's enum name, and the success transactionId becomes
                    // commitNumber.
                    RoamingZenvaDorEvent.OnCancelClick -> RoamingPackAction.Close
                    is RoamingZenvaDorEvent.OnConfirmClick -> RoamingPackAction.Purchase(event.roamingPackId)
                    is RoamingZenvaDorEvent.OnTermsAndConditionsClick ->
                        RoamingPackAction.ShowTerms(event.roamingPackId, event.roamingPackType, event.roamingPackType.name)
                    is RoamingZenvaDorEvent.OnPackDetailSuccess -> RoamingPackAction.ChangeSelection(event.roamingPack)
                    is RoamingZenvaDorEvent.OnSuccessZenvaDor -> RoamingPackAction.Success(event.roamingPack, event.transactionId)
                    is RoamingZenvaDorEvent.OnPurchaseError ->
                        RoamingPackAction.Failure(event.httpCode, event.errorCode, event.errorCodeMessage)
                    is RoamingZenvaDorEvent.OnPurchaseBusinessError -> RoamingPackAction.BusinessFailure(event.businessError)
                }
            )
        },
    )
}
