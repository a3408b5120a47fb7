/*
 * Maps a loading result for a list of SOS packs onto screen actions and, on success, draws the
 * packs. SosPackStartScreen picks a branch by UiState subtype. It sends loader and error actions
 * to lightBaseActions and pack events to sosPacksActions, while SosPackScreen draws the banner and
 * one item per pack. All of these calls run during composition, so each recomposition sends them
 * again.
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
import app.recharge.components.SosPackRechargeItem
import app.res.StringResourceIds
import app.sos.event.SosPackEvent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.SosPack
import commons.view.components.InformativeBanner

@Composable
fun SosPackStartScreen(
    modifier: Modifier = Modifier,
    sosPackResponse: UiState<List<SosPack>>,
    lightBaseActions: (ScreenAction) -> Unit,
    sosPacksActions: (SosPackEvent) -> Unit,
) {
    // Business errors and empty responses go to the pack event handler; generic errors go to the
    // base actions.
    when (sosPackResponse) {
        is LoadingState -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            SosPackScreen(
                modifier = modifier,
                sosPackList = sosPackResponse.data,
                sosPackActions = sosPacksActions,
            )
            // Sent after the list is composed, in the same pass as OnHideLoader.
            lightBaseActions(ScreenAction.OnEmpty)
        }

        is BusinessErrorResponse -> {
            sosPacksActions(SosPackEvent.OnBusinessErrorResponse(sosPackResponse))
        }

        is ErrorResponse -> {
            lightBaseActions(ScreenAction.OnGenericError(sosPackResponse))
            lightBaseActions(ScreenAction.OnHideLoader)
        }

        is BasicEmptyResponse -> {
            // An empty response is reported as a plain error, built here as a new ErrorResponse
            // with default arguments.
            sosPacksActions(SosPackEvent.OnErrorResponse(ErrorResponse()))
        }
    }
}

@Composable
fun SosPackScreen(
    modifier: Modifier = Modifier,
    sosPackList: List<SosPack>,
    sosPackActions: (SosPackEvent) -> Unit,
) {
    // The caller's modifier comes after the scroll and the 16 dp padding, so it applies inside
    // them.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .then(modifier)
    ) {
        InformativeBanner(description = stringResource(StringResourceIds.sosPackBanner))
        sosPackList.forEachIndexed { index, pack ->
            SosPackRechargeItem(Modifier.padding(top = 16.dp), pack) {
                // The index is the zero-based position, so tapping the second pack sends index 1
                // along with the whole list.
                sosPackActions(SosPackEvent.OnSosPackClick(pack.id, index, sosPackList))
            }
        }
        // Reported on every composition of the list
        sosPackActions(SosPackEvent.OnTrackViewItemEvent(sosPackList))
    }
}
