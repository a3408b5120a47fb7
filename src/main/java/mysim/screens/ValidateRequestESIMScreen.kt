package mysim.screens

import esim.ValidateRequestESIMUiState as ValidateRequestEsimUiState
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.offline.ScreenAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ValidateRequestESIMScreen(
    lightBaseActions: (ScreenAction) -> Unit,
    validateRequestESIMUiState: UiState<ValidateRequestEsimUiState>,
    validateRequestESIMActions: (CheckoutUrlAction) -> Unit
) {


    // The column shows nothing itself. It gives a white, scrollable background while the state is
    // dispatched.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // This runs once per new state, so a recomposition does not repeat the dispatch. Any
        // state other than loading or success is reported as a failed checkout URL fetch, not only
        // an error state.
        LaunchedEffect(validateRequestESIMUiState) {
            when (validateRequestESIMUiState) {
                is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
                is SuccessState -> validateRequestESIMActions(CheckoutUrlAction.OnSuccessGetCheckoutUrl(validateRequestESIMUiState.body.content.checkoutURL))
                else -> validateRequestESIMActions(CheckoutUrlAction.OnErrorGetCheckoutUrl)
            }
        }


    }
}
