/*
 * Draws one padded column whose content follows the cancellation state: a loader, the confirm and
 * back-out pair, the finished message, or the error with a retry. The buttons only raise
 * callbacks, so the caller has to move the state forward. A failure's codes are reported by an
 * effect rather than during drawing.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import resources.R

/**
 * The confirmation of a daily internet cancellation: confirm or back out; once done, home; a
 * failure is reported once and offers a retry.
 */
@Composable
fun CancellationScreen(
    state: CancellationState,
    onCancelAction: (String) -> Unit,
    onActionEvent: (CancellationAction) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        when (state) {
            is CancellationState.Loading -> LoaderComponent()
            is CancellationState.Ready -> {
                Text(stringResource(R.string.daily_internet_cancel_description))
                // The product to cancel comes from the Ready state, so the same confirmation works
                // for whatever product the caller loaded.
                PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.daily_internet_cancel_button)) { onCancelAction(state.product) }
                SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.daily_internet_error_action)) { onActionEvent(CancellationAction.Cancel) }
            }
            is CancellationState.Done -> {
                // The label is read once so that the same text is both shown on the button and
                // sent as Done's analyticsId.
                val home = stringResource(R.string.daily_internet_confirm_cancellation_home)
                Text(stringResource(R.string.daily_internet_confirm_cancellation_done))
                PrimaryButton(Modifier.fillMaxWidth(), home) { onActionEvent(CancellationAction.Done(home)) }
            }
            is CancellationState.Failed -> {
                // Keyed on the state, the effect reports the error when this branch first shows,
                // and again only when a Failed with different fields replaces it, not on every
                // recomposition.
                LaunchedEffect(state) { onActionEvent(CancellationAction.Error(state.httpCode, state.errorCode, state.errorMessage)) }
                val retry = stringResource(R.string.daily_internet_confirm_cancellation_retry)
                Text(stringResource(R.string.daily_internet_cancel_error))
                // Retry carries the button's own text as its analyticsId, as Done does.
                PrimaryButton(Modifier.fillMaxWidth(), retry) { onActionEvent(CancellationAction.Retry(retry)) }
            }
        }
    }
}
