package app.recharge.payment

import androidx.compose.runtime.Composable
import app.offline.ScreenEvent
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse

/**
 * Result of a card recharge: the same content as the PPay result, and the auto pay button hands
 * on the id of the auto pay offer that the service returned.
 */
@Composable
fun CardRechargeSuccessScreen(
    amount: String,
    uiState: UiState<RechargeAutoPayResponse>,
    deepLinkHandler: (ScreenEvent) -> Unit,
    onConfigureAutoPayClick: (String) -> Unit,
) {
    PPaySuccessRechargeScreen(
        uiState = uiState,
        amount = amount,
        whiteScreenActions = deepLinkHandler,
        onAutoPayButtonAction = {
            onConfigureAutoPayClick((uiState as? SuccessState)?.data?.id.orEmpty())
        }
    )
}
