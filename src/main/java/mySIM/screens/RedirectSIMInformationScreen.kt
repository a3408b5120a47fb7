package mysim.screens

import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import app.offline.ScreenAction
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import esim.MySIMInformationUIState as MySimInformationUiState

/**
 * Maps the load state to loader and error actions. This runs on every recomposition, so the
 * actions and onShowInformation can fire more than once for the same state.
 */
@Composable
fun RedirectSIMInformationScreen(
    mySIMUiState: UiState<MySimInformationUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onShowInformation: (SIMInfoResponse) -> Unit
) {
    when (mySIMUiState) {
        is LoadingState -> lightBaseActions.invoke(ScreenAction.OnShowLoader)
        is SuccessState -> {
            // The loader is hidden before the content is handed on, so the next screen does not
            // open under it.
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
            onShowInformation.invoke(mySIMUiState.data.content)
        }
        else ->  lightBaseActions.invoke(ScreenAction.OnGenericError(response = mySIMUiState))
    }
}
