/*
 * Shows the recharge landing and reports loader and error display to the host as ScreenActions.
 * The host signals run in an effect, while the content draws only for a successful response that
 * is not flagged as an error. Taps on the banner link, an option card or the history link are sent
 * as RechargeScreenEvents with the data the caller needs.
 */
package app.recharge.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.res.R
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import commons.view.components.InformativeBanner
import ui.components.EntryPointCard
import ui.theme.AppTypography

/**
 * The recharge landing: the loader while it loads, the generic error when the options fail, else
 * the informative banner, one card per recharge option and the link to the recharge history.
 */
@Composable
fun RechargeLandingScreen(
    viewState: BasicResponse<RechargeLandingScreenUiState>,
    onUserAction: (ScreenAction) -> Unit,
    onScreenEvent: (RechargeScreenEvent) -> Unit,
) {
    // The effect restarts whenever viewState changes, so each new state sends its loader or error
    // signal once.
    LaunchedEffect(viewState) {
        when {
            // A loading state with isLoading false falls through to the last branch and only hides
            // the loader.
            viewState is BasicLoading && viewState.isLoading -> onUserAction(ScreenAction.OnShowLoader)
            // A success whose body has isError set is treated like an error response.
            viewState is BasicErrorResponse ||
                (viewState is BasicSuccessResponse && viewState.body.isError) -> {
                onUserAction(ScreenAction.OnHideLoader)
                onUserAction(ScreenAction.OnGenericError())
            }
            else -> onUserAction(ScreenAction.OnHideLoader)
        }
    }
    // This matches the success check in the effect above, so content never shows alongside the
    // generic error.
    if (viewState is BasicSuccessResponse && !viewState.body.isError) {
        RechargeLandingContent(viewState.body, onScreenEvent)
    }
}

@Composable
private fun RechargeLandingContent(
    uiState: RechargeLandingScreenUiState,
    onScreenEvent: (RechargeScreenEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
    ) {
        // Only the first banner item is used. If any link in the chain is null, no banner is
        // drawn, and a missing description becomes an empty string.
        uiState.aemResponse?.bannerList?.items?.firstOrNull()?.let { banner ->
            val description = banner.content.description.orEmpty()
            InformativeBanner(
                modifier = Modifier.padding(bottom = 24.dp),
                title = banner.title,
                description = description,
                linkLabel = banner.action?.label,
                onLinkClick = {
                    onScreenEvent(
                        RechargeScreenEvent.OnPromotionBannerClick(banner.title.orEmpty(), description, banner.action)
                    )
                },
            )
        }

        Text(
            text = stringResource(R.string.recharge_landing_title),
            style = AppTypography.typography.title,
        )

        // Disabled options are still drawn, with enabled set to false. A tap reports the option's
        // payment type and title.
        uiState.content.rechargeOptions.forEach { option ->
            EntryPointCard(
                modifier = Modifier.padding(top = 8.dp),
                title = option.title,
                subtitle = option.description,
                enabled = option.isEnabled,
                badgeType = null,
                action = {
                    onScreenEvent(RechargeScreenEvent.OnRechargeOptionClick(option.paymentType, option.title))
                },
            )
        }

        // The history link shows only when its text is present, and a tap sends that same text
        // back.
        uiState.content.historicalRecharge?.let { history ->
            Text(
                text = history,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .clickable { onScreenEvent(RechargeScreenEvent.OnHistoricalRechargeClick(history)) },
                style = AppTypography.typography.body.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}
