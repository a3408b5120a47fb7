/*
 * Turns each new validation response into callbacks without drawing anything: errors become a
 * generic error action, loading shows the loader, and success reports the validity flag to
 * checkoutSuccessESIMScreenActions and then hides the loader.
 */
package mysim.screens

import esim.CheckoutSuccessESIMUiState as CheckoutSuccessEsimUiState
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import app.offline.ScreenAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
fun ValidateESIMScreen(
    modifier: Modifier = Modifier,
    checkoutSuccessESIMUiState: BasicResponse<CheckoutSuccessEsimUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    checkoutSuccessESIMScreenActions: (CheckoutResult) -> Unit
) {
    // This runs once per new state, so a recomposition with the same state does not send the
    // action again.
    LaunchedEffect(checkoutSuccessESIMUiState) {
        // An error response is converted with toErrorResponse before it is passed on.
        when (checkoutSuccessESIMUiState) {
            is BasicErrorResponse -> lightBaseActions(ScreenAction.OnGenericError(checkoutSuccessESIMUiState.toErrorResponse()))
            is BasicLoading -> lightBaseActions(ScreenAction.OnShowLoader)
            is BasicSuccessResponse -> {
                // The validity flag is reported before the loader is hidden, so the caller's
                // reaction starts while the loader is still shown.
                checkoutSuccessESIMScreenActions(CheckoutResult.OnCheckoutSuccessESIM(checkoutSuccessESIMUiState.body.content.valid))
                lightBaseActions(ScreenAction.OnHideLoader)
            }
        }
    }

}
