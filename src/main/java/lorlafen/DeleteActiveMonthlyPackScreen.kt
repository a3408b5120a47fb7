/*
 * Shows a confirmation dialog for deleting the active monthly pack and turns the delete request's
 * UI state into screen events. DeleteActiveMonthlyPackStarScreen picks what to do: while the state
 * has no response it draws DeleteActiveMonthlyPackScreen, and once a response exists the dialog is
 * no longer drawn. From then on, the kind of response decides which events are sent. Button clicks
 * reach the caller through onAction as OnClickConfirm or OnClickCancel. The loader is shown
 * through whiteBaseActions while loading and hidden after a success or failure result.
 */
package lorlafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.offline.ScreenEvent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.StyledText
import ui.components.TitleText
import ui.theme.AppTypography

/**
 * The caller's modifier is chained after the fixed padding and vertical scroll, so it adds to them
 * rather than replacing them.
 */
@Composable
fun DeleteActiveMonthlyPackScreen(
	modifier: Modifier = Modifier,
	endDate: String,
	onAction: (DeleteActiveMonthlyPackActions) -> Unit
) {
	Column(
		Modifier
			.padding(horizontal = 16.dp)
			.padding(bottom = 16.dp)
			.verticalScroll(rememberScrollState())
			.then(modifier),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Image(painterResource(DrawableIds.deleteMonthlyPackImage), "")
		Column(
			modifier = Modifier.padding(horizontal = 16.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			TitleText(
				modifier = Modifier.padding(top = 24.dp),
				text = stringResource(id = StringResourceIds.deleteMonthlyPackTitle),
				textAlign = TextAlign.Center
			)
			// endDate fills the placeholder in the message resource, so the dialog text includes
			// the pack's end date.
			StyledText(
				text = stringResource(id = StringResourceIds.deleteMonthlyPackMessage, endDate),
				modifier = Modifier.padding(top = 24.dp),
				style = AppTypography.getBodyStyle()
					.copy(textAlign = TextAlign.Center)
			)
		}
		PrimaryButton(
			Modifier
				.padding(top = 36.dp)
				.fillMaxWidth(),
			text = stringResource(id = StringResourceIds.deleteMonthlyPackConfirm)
		) { onClickConfirm(onAction) }
		SecondaryButton(
			Modifier.padding(top = 12.dp).fillMaxWidth(),
			text = stringResource(id = StringResourceIds.deleteMonthlyPackCancel)
		) { onClickCancel(onAction) }
	}
}

/**
 * The element sent is the confirm label's string resource id, not the displayed text.
 */
private fun onClickConfirm(onAction: (DeleteActiveMonthlyPackActions) -> Unit) {
	onAction(DeleteActiveMonthlyPackActions.OnClickConfirm(StringResourceIds.deleteMonthlyPackConfirm))
}

/**
 * Mirrors onClickConfirm but sends the cancel label's string resource id.
 */
private fun onClickCancel(onAction: (DeleteActiveMonthlyPackActions) -> Unit) {
	onAction(DeleteActiveMonthlyPackActions.OnClickCancel(StringResourceIds.deleteMonthlyPackCancel))
}

/**
 * The dialog is drawn only while dataVoidResponse is null; any non-null state replaces it, so the
 * dialog stays hidden during loading and after a result.
 */
@Composable
fun DeleteActiveMonthlyPackStarScreen(
	modifier: Modifier = Modifier,
	endDate: String,
	deleteActiveMonthlyPackUiState: DeleteActiveMonthlyPackUiState,
	whiteBaseActions: (ScreenEvent) -> Unit,
	deleteActiveMonthlyPackActions: (DeleteActiveMonthlyPackActions) -> Unit
) {
	// The confirmation screen is shown until a delete result is available
	deleteActiveMonthlyPackUiState.dataVoidResponse?.let { dataVoidResponse ->
		when (dataVoidResponse) {
			is LoadingState -> {
				// This call sits directly in composition, unlike the other branches, so it runs
				// again on every recomposition while the state stays LoadingState.
				whiteBaseActions(ScreenEvent.ShowLoaderEvent)
			}

			is SuccessState -> {
				// These calls run once per result state, so a recomposition with the same state
				// does not send OnSuccess and HideLoaderEvent again.
				LaunchedEffect(dataVoidResponse) {
					deleteActiveMonthlyPackActions(DeleteActiveMonthlyPackActions.OnSuccess)
					whiteBaseActions(ScreenEvent.HideLoaderEvent)
				}
			}

			is BasicEmptyResponse,
			is ErrorResponse,
			is BusinessErrorResponse -> {
				// BasicEmptyResponse is handled as a failure together with the error responses:
				// OnError is sent first, then the loader is hidden.
				LaunchedEffect(dataVoidResponse) {
					deleteActiveMonthlyPackActions(DeleteActiveMonthlyPackActions.OnError)
					whiteBaseActions(ScreenEvent.HideLoaderEvent)
				}
			}
		}
	} ?: DeleteActiveMonthlyPackScreen(modifier, endDate, deleteActiveMonthlyPackActions)
}
