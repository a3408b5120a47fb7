/*
 * Maps the loading result for an SOS recharge offer onto screen actions and, on success, shows the
 * current credit above a scrolling list of recharge details. SosRechargeStartScreen chooses a
 * branch by UiState subtype. It sends loader and error actions to lightBaseActions and recharge
 * events to sosRechargeActions. The calls happen during composition, so they repeat on each
 * recomposition.
 */
package app.sos.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.recharge.components.CreditComponent
import app.quickaccess.SosRechargeDetailItem
import app.res.StringResourceIds
import app.sos.event.SosRechargeEvent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import commons.view.components.InformativeBanner

@Composable
fun SosRechargeStartScreen(
    modifier: Modifier = Modifier,
    sosRechargeResponse: UiState<SOSRecharge>,
    lightBaseActions: (ScreenAction) -> Unit,
    sosRechargeActions: (SosRechargeEvent) -> Unit,
) {
    // Business errors and empty responses go to the recharge handler; generic errors go to the
    // base actions, followed by hiding the loader.
    when (sosRechargeResponse) {
        is LoadingState -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            SosRechargeScreen(
                modifier = modifier,
                sosRecharge = sosRechargeResponse.data,
                sosRechargeActions = sosRechargeActions,
            )
            // Sent after the recharge screen is composed, in the same pass as OnHideLoader.
            lightBaseActions(ScreenAction.OnEmpty)
        }

        is BusinessErrorResponse -> {
            sosRechargeActions(SosRechargeEvent.OnBusinessErrorResponse(sosRechargeResponse))
        }

        is ErrorResponse -> {
            lightBaseActions(ScreenAction.OnGenericError(sosRechargeResponse))
            lightBaseActions(ScreenAction.OnHideLoader)
        }

        is BasicEmptyResponse -> {
            // An empty response becomes a plain error with a new default ErrorResponse.
            sosRechargeActions(SosRechargeEvent.OnErrorResponse(ErrorResponse()))
        }
    }
}

@Composable
fun SosRechargeScreen(
    modifier: Modifier = Modifier,
    sosRecharge: SOSRecharge,
    sosRechargeActions: (SosRechargeEvent) -> Unit,
) {
    // The outer column takes no caller modifier, so the credit row is unaffected by it; only the
    // inner scrolling column gets it.
    Column(modifier = Modifier) {
        // Current credit stays above the scrolling content
        CreditComponent(
            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            sosRecharge.rechargeWallet.credit.formatted
        )
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .then(modifier)
        ) {
            InformativeBanner(description = stringResource(StringResourceIds.sosRechargeBanner))
            sosRecharge.sosDetails.forEachIndexed { index, detail ->
                SosRechargeDetailItem(Modifier.padding(top = 16.dp), detail) {
                    // Carries the detail id, its zero-based index and the whole recharge, so
                    // tapping the first detail sends index 0.
                    sosRechargeActions(SosRechargeEvent.OnSosRechargeClick(detail.id, index, sosRecharge))
                }
            }
            // No impression is reported when there are no details; otherwise it is sent on every
            // composition.
            if (sosRecharge.sosDetails.isNotEmpty()) {
                sosRechargeActions(SosRechargeEvent.OnSosImpression(sosRecharge))
            }
        }
    }
}
