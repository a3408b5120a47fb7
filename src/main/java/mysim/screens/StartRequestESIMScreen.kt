/*
 * Renders the start screen of an eSIM request as a scrollable column: a title, five illustrated
 * steps, a disclaimer banner and a continue button, with an optional confirmation dialog drawn
 * above it. Apart from scroll position it keeps no state of its own. The caller supplies the
 * request UI state and the dialog flag, and every action goes back through two callbacks:
 * lightBaseActions for tracking, loader and generic error actions, and onClickActions for SimEvent
 * flow events. The dialog's confirm path goes on only when the device transport is Wi-Fi. Each new
 * request state is turned into one loader, success or error event by the effect at the end.
 */
package mysim.screens

import app.offline.ScreenAction
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import app.util.NetworkTypes
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import commons.view.components.AlertBanner
import commons.view.components.CardDialog
import commons.view.components.PrimaryButton
import esim.StartRequestESIMUiState as StartRequestEsimUiState
import commons.view.components.StyledText

/**
 * dialogState decides whether the dialog is composed. It is also the value forwarded in the
 * button, cancel and network-error events, so the caller can choose the next dialog state from it.
 */
@Composable
fun StartRequestESIMScreen(
    modifier: Modifier = Modifier,
    startRequestESIMUiState: UiState<StartRequestEsimUiState>,
    dialogState: Boolean,
    lightBaseActions: (ScreenAction) -> Unit,
    onClickActions: (SimEvent) -> Unit
) {

    // This is captured once per composition and used inside the click lambdas to look up analytics
    // strings and the network transport. stringResource cannot be called there, because it only
    // works during composition.
    val context: Context = LocalContext.current
    // The caller's modifier is chained last with then. It adds to the fixed full size, white
    // background, 26dp side padding and vertical scroll rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 26.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Grouping the title and steps in one column makes them a single child for SpaceBetween.
        // Any gap then falls between this block and the banner and button below it.
        Column {
            Text(
                text = stringResource(StringResourceIds.startRequestTitle),
                modifier = Modifier.padding(vertical = 30.dp),
                style = AppTypography.heading.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // Every step row uses the same layout: a 34dp icon, an 8dp gap and the step text,
            // centred vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Step icons pass no content description, so accessibility services treat them as
                // decorative and read only the step text.
                Icon(
                    ImageVector.vectorResource(DrawableIds.startRequestFirstStepIcon),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                StyledText(
                    text = stringResource(StringResourceIds.startRequestFirstStep),
                    style = AppTypography.typography.body,
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    ImageVector.vectorResource(DrawableIds.startRequestSecondStepIcon),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This is the only interactive step. A tap reports the tracking action first and
                // then sends OnLinkClick, and the span style marks the link part in brass and
                // underline.
                StyledText(
                    text = stringResource(StringResourceIds.startRequestSecondStep),
                    style = AppTypography.typography.body,
                    fontSize = 14.sp,
                    onClick = {
                        val analyticsEvent =
                            context?.getString(StringResourceIds.startRequestSecondStepEvent) ?: ""
                        lightBaseActions(ScreenAction.OnTrackUiInteraction(analyticsEvent))

                        onClickActions(SimEvent.OnLinkClick)
                    },
                    spanStyle = SpanStyle(
                        color = AppColors.brass2,
                        textDecoration = TextDecoration.Underline
                    ),
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    ImageVector.vectorResource(DrawableIds.startRequestThirdStepIcon),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                StyledText(
                    text = stringResource(StringResourceIds.startRequestThirdStep),
                    style = AppTypography.typography.body,
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    ImageVector.vectorResource(DrawableIds.startRequestFourthStepIcon),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                StyledText(
                    text = stringResource(StringResourceIds.startRequestFourthStep),
                    style = AppTypography.typography.body,
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    ImageVector.vectorResource(DrawableIds.startRequestFifthStepIcon),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                StyledText(
                    text = stringResource(StringResourceIds.startRequestFifthStep),
                    style = AppTypography.typography.body,
                    fontSize = 14.sp
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        //Disclaimer
        AlertBanner(
            modifier = Modifier
                .padding(bottom = 14.dp),
            alertModel = AlertBannerModel(
                title = stringResource(StringResourceIds.startRequestDisclaimerTitle),

                bulletedStringList = listOf(
                    stringResource(StringResourceIds.startRequestDisclaimerFirstItem),
                    stringResource(StringResourceIds.startRequestDisclaimerSecondItem),
                ),
                styleType = AlertStyle.INFORMATIVE
            )
        )

        // The button's own label resource doubles as the analytics event name. After tracking,
        // OnButtonClick carries the current dialogState, for example false when pressed while no
        // dialog is showing.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 36.dp),
            text = stringResource(id = StringResourceIds.startRequestContinueButton),
            onClick = {
                val analyticsEvent =
                    context?.getString(StringResourceIds.startRequestContinueButton) ?: ""
                lightBaseActions(ScreenAction.OnTrackUiInteraction(analyticsEvent))
                onClickActions(SimEvent.OnButtonClick(dialogState))
            }
        )
    }
    // The dialog sits outside the scrolling column and is composed only while the caller's flag is
    // true. It has no flag of its own, so it disappears only when the caller changes dialogState.
    if (dialogState) {
        // Confirm and dismiss each report a modal interaction, named from their own string
        // resource, before sending their flow events.
        CardDialog(
            title = stringResource(id = StringResourceIds.startRequestDialogTitle),
            subtitle = (stringResource(id = StringResourceIds.startRequestDialogSubtitle)),
            primaryText = stringResource(id = StringResourceIds.startRequestDialogContinue),
            showCloseIcon = true,
            onPrimaryAction = {
                val analyticsEvent =
                    context?.getString(StringResourceIds.startRequestDialogContinue) ?: ""
                lightBaseActions(ScreenAction.OnModalUIInteraction(analyticsEvent))
                val networkType = NetworkTypes.getTransportName(context)
                if (networkType == "WIFI") {
                    // The path goes on only when the transport name equals exactly "WIFI". The
                    // loader is shown first, then the continue event is sent, then the hide-dialog
                    // event, in that order.
                    lightBaseActions(ScreenAction.OnShowLoader)
                    onClickActions(SimEvent.OnDialogContinueClick)
                    onClickActions(SimEvent.OnHideDialog)
                } else {
                    // Any other transport name sends OnDialogErrorClick with the captured flag,
                    // which is true because the dialog exists only while dialogState is true. No
                    // loader action is sent on this path.
                    onClickActions(SimEvent.OnDialogErrorClick(dialogState))
                }
            },
            onDismissRequest = {
                val analyticsEvent =
                    context?.getString(StringResourceIds.startRequestDialogCancel) ?: ""
                lightBaseActions(ScreenAction.OnModalUIInteraction(analyticsEvent))
                onClickActions(SimEvent.OnDialogCancelClick(dialogState))
            },
        )
        // This is called in the composition body rather than in an effect. It fires each time this
        // branch is composed with the dialog open, using the dialog title as the modal screen
        // name.
        lightBaseActions(
            ScreenAction.OnModalScreenView(
                modalScreenName = context.getString(StringResourceIds.startRequestDialogTitle)
            )
        )
    }
    // This branch runs once per new state, so a recomposition with the same state does not emit
    // the event or loader action again.
    LaunchedEffect(startRequestESIMUiState) {
        // Each new state value is matched to one branch by its runtime type.
        val dataResponse = startRequestESIMUiState
        when (dataResponse) {
            is BusinessErrorResponse -> {
                // A business error forwards its code and message to the flow, and a null message
                // becomes an empty string. This branch sends no loader action.
                val statusCode = dataResponse.businessError.code
                val businessMessage = dataResponse.businessError.message
                onClickActions(SimEvent.OnErrorValidateESIM(statusCode, businessMessage.orEmpty()))

            }

            is LoadingState -> {
                // The loader follows isLoading: true shows it and false hides it. A loading state
                // with false therefore also clears a loader opened by the dialog's Wi-Fi path.
                if (dataResponse.isLoading) lightBaseActions(ScreenAction.OnShowLoader)
                else lightBaseActions(
                    ScreenAction.OnHideLoader
                )
            }

            is SuccessState -> {
                // The loader is hidden before the result event is sent. statusOk from the response
                // content is passed on unchanged as the validation result.
                lightBaseActions(ScreenAction.OnHideLoader)
                val response = dataResponse.data.content.statusOk
                onClickActions(SimEvent.OnSuccessValidateESIM(response))
            }

            else -> {
                // Every state type other than business error, loading or success is reported as a
                // generic error, using that action's default arguments.
                lightBaseActions(
                    ScreenAction.OnGenericError(),
                )
            }
        }
    }
}
