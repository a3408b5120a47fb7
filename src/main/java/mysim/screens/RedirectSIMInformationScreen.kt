/*
 * Turns the SIM information load state into loader, error and hand-off actions without drawing any
 * UI of its own.
 */
package mysim.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import app.offline.ScreenAction
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import esim.MySIMInformationUIState as MySimInformationUiState

/**
 * Maps the load state to loader and error actions. This runs once per new state, not on every
 * recomposition.
 */
@Composable
fun RedirectSIMInformationScreen(
    mySIMUiState: UiState<MySimInformationUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onShowInformation: (SIMInfoResponse) -> Unit
) {
    // Keyed on the state object, so the block restarts only when a state unequal to the previous
    // one arrives.
    LaunchedEffect(mySIMUiState) {
        // Any state other than loading or success is passed whole as the error response.
        when (mySIMUiState) {
            is LoadingState -> lightBaseActions.invoke(ScreenAction.OnShowLoader)
            is SuccessState -> {
                // The loader is hidden before the response content is handed on.
                lightBaseActions.invoke(ScreenAction.OnHideLoader)
                onShowInformation.invoke(mySIMUiState.data.content)
            }
            else ->  lightBaseActions.invoke(ScreenAction.OnGenericError(response = mySIMUiState))
        }
    }
}
