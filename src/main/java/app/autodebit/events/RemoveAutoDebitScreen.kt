/*
 * Shows the confirmation screen for removing an automatic debit and turns the result of the
 * removal request into actions. RemoveAutoDebitStartScreen is the entry point. While the UI state
 * holds no response it draws RemoveAutoDebitScreen. Once a response is present it draws nothing,
 * and instead forwards the result to removeAutoDebitActions and drives the loader through
 * lightBaseActions. The confirm and cancel buttons only emit actions through onConfirmClick and
 * onCancelClick, so the request itself and any new state come from the caller.
 */
package app.autodebit.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.BulletedText
import ui.components.EncryptedPaymentComponent
import ui.components.TitleText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun RemoveAutoDebitScreen(
    modifier: Modifier = Modifier,
    description: List<String>,
    removeAutoDebitActions: (action: BaseSetAutoDebitAction) -> Unit
) {
    // The fixed padding and the scrolling are applied first and the caller's modifier is appended
    // after them with then, so the caller cannot change the outer padding or scrolling.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableIds.removeAutoDebitImage),
            contentDescription = "",
            modifier = Modifier.padding(top = 56.dp)
        )
        TitleText(
            text = stringResource(StringResourceIds.removeAutoDebitTitle),
            modifier = Modifier.padding(top = 24.dp),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = StringResourceIds.removeAutoDebitDescription),
            modifier = Modifier.padding(top = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.bodyStyle
        )
        // A highlighted box in which every string in description is passed to BulletedText as a
        // separate message.
        Surface(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            color = AppColors.Lemon,
            shape = RoundedCornerShape(8.dp)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BulletedText(
                    modifier = Modifier.padding(4.dp),
                    textStyle = AppTypography.bodyStyle,
                    messages = description
                )
            }
        }
        PrimaryButton(
            modifier = Modifier
                .padding(top = 36.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.removeAutoDebitConfirm),
            onClick = { onConfirmClick(removeAutoDebitActions) }
        )
        SecondaryButton(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = stringResource(id = StringResourceIds.removeAutoDebitCancel),
            onClick = { onCancelClick(removeAutoDebitActions) }
        )
        EncryptedPaymentComponent(modifier = Modifier, height = 25.dp)
    }
}

/**
 * Emits OnClickCancel. This function and onConfirmClick are plain functions, so the same actions
 * can be sent from outside composition.
 */
fun onCancelClick(removeAutoDebitActions: (action: BaseSetAutoDebitAction) -> Unit) =
    removeAutoDebitActions(
        BaseSetAutoDebitAction.OnClickCancel(StringResourceIds.removeAutoDebitConfirm)
    )

/**
 * Emits OnClickConfirm with the confirm button's string resource id; performing the removal is
 * left to whoever handles the action.
 */
fun onConfirmClick(removeAutoDebitActions: (action: BaseSetAutoDebitAction) -> Unit) =
    removeAutoDebitActions(
        BaseSetAutoDebitAction.OnClickConfirm(StringResourceIds.removeAutoDebitConfirm)
    )

@Composable
fun RemoveAutoDebitStartScreen(
    modifier: Modifier = Modifier,
    description: List<String>,
    removeAutoDebitUIState: RemoveAutoDebitUIState,
    lightBaseActions: (action: ScreenAction) -> Unit,
    removeAutoDebitActions: (action: BaseSetAutoDebitAction) -> Unit
) {
    // When the response is non-null, let returns the Unit from the when, never null, so the run
    // branch, and with it the screen, is reached only while dataVoidResponse is null.
    removeAutoDebitUIState.dataVoidResponse?.let {
        // A response of any type not matched below triggers no action and leaves the screen
        // undrawn.
        when (it) {
            is LoadingState -> {
                // Loading only shows the loader; hiding it is left to the branches for finished
                // results.
                lightBaseActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                // Every finished branch reports the outcome first and hides the loader second.
                removeAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitSuccessResponse)
                lightBaseActions(ScreenAction.OnHideLoader)
            }

            is BusinessErrorResponse -> {
                // Business errors and generic errors pass the response object itself along, so the
                // handler can read what it carries.
                removeAutoDebitActions(
                    BaseSetAutoDebitAction.OnRemoveAutoDebitBusinessErrorResponse(
                        it
                    )
                )
                lightBaseActions(ScreenAction.OnHideLoader)
            }

            is ErrorResponse -> {
                removeAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitErrorResponse(it))
                lightBaseActions(ScreenAction.OnHideLoader)
            }

            is BasicEmptyResponse -> {
                // An empty response gets its own action, separate from the success action.
                removeAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitEmptyResponse)
                lightBaseActions(ScreenAction.OnHideLoader)
            }
        }
    } ?: run {
        RemoveAutoDebitScreen(modifier, description, removeAutoDebitActions)
    }
}
