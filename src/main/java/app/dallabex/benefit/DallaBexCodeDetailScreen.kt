/*
 * Renders a benefit code detail page from a DallaBexBenefitDetail and reports every user and
 * lifecycle event through two callbacks instead of holding state. DallaBexCodeDetailStartScreen
 * chooses what to do from a UiState: show a loader, draw the detail screen and hide the loader,
 * forward a business error, or raise a generic error. The detail screen shows the title, name,
 * description, code, a share button and two collapsible sections. Private helpers turn taps into
 * DallaBexAction or ScreenEvent values, so the host decides what sharing, tracking and opening a
 * link do.
 */
package app.dallabex.benefit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import benefits.codeusage.CodeUsageComponent as BenefitsContent
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import commons.view.components.SecondaryIconButton
import app.offline.ScreenEvent
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ui.components.DropDownComponent
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun DallaBexCodeDetailScreen(
    modifier: Modifier = Modifier,
    detail: DallaBexBenefitDetail,
    whiteBaseScreenActions: (ScreenEvent) -> Unit,
    dallaBexCodeScreenActions: (DallaBexAction) -> Unit
) {
    // Same resource as the header text below, read as a plain String so it can go into the setup
    // action.
    val stringScreenName = LocalContext.current.getString(StringResourceIds.club_personal_code_title)
    // Joins name and description with one space, e.g. name "Promo" and description "20% off" give
    // "Promo 20% off"; a percent sign inside an argument is not read as a format spec.
    val stringDescription = String.format("%1\$s %2\$s", detail.name, detail.description)

    // Dispatched from the composable body, so it fires every time this function composes or
    // recomposes, not once per screen.
    dallaBexCodeScreenActions(
        DallaBexAction.OnSetUpInteractorData(
            stringScreenName, stringDescription
        )
    )

    // The caller's modifier is chained after full width and vertical scroll, so any padding it
    // adds sits inside the scrolling area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringResourceIds.club_personal_code_title),
            style = AppTypography.typography.headlineStyle
        )
        Text(
            text = detail.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 16.dp, end = 32.dp),
            style = AppTypography.typography.bodyStyle.copy(fontSize = 16.sp, textAlign = TextAlign.Center)
        )
        Text(
            text = detail.description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 4.dp, end = 32.dp),
            style = AppTypography.typography.bodyStyle.copy(textAlign = TextAlign.Center)
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 16.dp, end = 40.dp),
            shape = RoundedCornerShape(4.dp),
            color = AppColors.azure,
        ) {
            Text(
                text = detail.code,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily.Monospace,
                textAlign = TextAlign.Center
            )
        }

        SecondaryIconButton(
            modifier = Modifier.padding(top = 20.dp),
            text = stringResource(id = StringResourceIds.share_code),
            icon = DrawableIds.ic_share,
            action = { requestCode(dallaBexCodeScreenActions, detail) }
        )
        DropDownComponent(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
            text = stringResource(id = StringResourceIds.applies_for),
            onClick = { isContracted, element ->
                contractedListClick(dallaBexCodeScreenActions, isContracted, element)
            }
        ) {
            val appliesFor = detail.appliesFor
            // Each tapped entry's string goes to openBenefitLink, which uses it as both a tracking
            // label and a URL.
            BenefitsContent(appliesFor) {
                openBenefitLink(whiteBaseScreenActions, it)
            }
        }
        DropDownComponent(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = StringResourceIds.legal_terms),
            initialExpanded = false,
            onClick = { isContracted, element ->
                listClick(dallaBexCodeScreenActions, isContracted, element)
            }
        ) {
            Text(
                text = detail.legal,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                style = AppTypography.typography.captionStyle.copy(color = AppColors.Brass)
            )
        }

        // Placed inside the column content, so a screen-view event is sent on each composition of
        // the column, after the calls above it.
        whiteBaseScreenActions(ScreenEvent.OnScreenView)
    }
}

/**
 * Builds the share action from the detail's code and is called only from the share button.
 */
private fun requestCode(
    dallaBexCodeScreenActions: (DallaBexAction) -> Unit,
    detail: DallaBexBenefitDetail
) {
    dallaBexCodeScreenActions(
        DallaBexAction.OnShareBenefitCode(
            code = detail.code,
            element = StringResourceIds.share_code
        )
    )
}

/**
 * Passes isContracted straight through as isExpanded, so the flag means whatever the drop-down
 * reports; listClick below builds the same action for the legal section.
 */
private fun contractedListClick(
    dallaBexCodeScreenActions: (DallaBexAction) -> Unit,
    isContracted: Boolean,
    element: String
) {
    dallaBexCodeScreenActions(
        DallaBexAction.OnListInteraction(
            isExpanded = isContracted,
            element = element
        )
    )
}

/**
 * Tracking is sent before the open-URL event, so the host sees the interaction ahead of any
 * navigation it performs.
 */
private fun openBenefitLink(
    whiteBaseScreenActions: (ScreenEvent) -> Unit,
    it: String
) {
    whiteBaseScreenActions(ScreenEvent.TrackUiInteractionEvent(it))
    whiteBaseScreenActions(ScreenEvent.OpenUrlEvent(it))
}

private fun listClick(
    dallaBexCodeScreenActions: (DallaBexAction) -> Unit,
    isContracted: Boolean,
    element: String
) {
    dallaBexCodeScreenActions(
        DallaBexAction.OnListInteraction(
            isExpanded = isContracted,
            element = element
        )
    )
}

@Composable
fun DallaBexCodeDetailStartScreen(
    modifier: Modifier = Modifier,
    responseState: UiState<DallaBexBenefitDetail>,
    whiteBaseScreenActions: (ScreenEvent) -> Unit,
    dallaBexCodeScreenActions: (DallaBexAction) -> Unit,
) {
    // Loading only asks the host to show a loader and draws nothing; success draws the screen and
    // then hides the loader in the same pass; a BusinessErrorResponse goes to the screen's own
    // actions, and every other state becomes a generic error event.
    when (responseState) {
        is LoadingState -> {
            whiteBaseScreenActions(ScreenEvent.ShowLoaderEvent)
        }

        is SuccessState -> {
            DallaBexCodeDetailScreen(
                modifier = modifier,
                detail = responseState.data,
                whiteBaseScreenActions = whiteBaseScreenActions,
                dallaBexCodeScreenActions = dallaBexCodeScreenActions,
            )
            whiteBaseScreenActions(ScreenEvent.HideLoaderEvent)
        }

        is BusinessErrorResponse -> dallaBexCodeScreenActions(
            DallaBexAction.OnBusinessError(
                responseState
            )
        )

        else -> whiteBaseScreenActions(ScreenEvent.ShowGenericErrorEvent(responseState))
    }
}
