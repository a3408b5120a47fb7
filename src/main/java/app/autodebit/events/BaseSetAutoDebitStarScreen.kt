/*
 * Turns the state of one request into loader and result callbacks, or draws the set or modify
 * auto-debit content when no response is held. BaseSetAutoDebitStarScreen reads the single
 * response in the UI state. Loading shows the loader. Each finished outcome is forwarded as a
 * BaseSetAutoDebitAction, and then the loader is hidden. BaseSetAutoDebitScreen lays out the
 * content and sends each button tap back through the same action callback, carrying that button's
 * label.
 */
package app.autodebit.events

import androidx.compose.foundation.Image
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

/**
 * Draws content only while the response is null; every non-null response produces callbacks and no
 * visible content.
 */
@Composable
fun BaseSetAutoDebitStarScreen(
    modifier: Modifier = Modifier,
    description: List<String>,
    title: String,
    primaryButton :String,
    secondaryButton:String,
    uiState: BaseSetAutoDebitUIState,
    lightBaseActions: (ScreenAction) -> Unit,
    baseSetAutoDebitActions: (BaseSetAutoDebitAction) -> Unit,
) {

    // Read into a local so the when below switches on one stable value.
    val response = uiState.dataVoidResponse
    when (response){
        is LoadingState -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }
        is SuccessState -> {
            // The outcome is reported before the loader is hidden, in this branch and in the three
            // after it.
            baseSetAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitSuccessResponse)
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BusinessErrorResponse<*> -> {
            // The type check uses a star projection, so an unchecked cast to
            // BusinessErrorResponse<Any> is needed to build the action, whose field accepts
            // BusinessErrorResponse<*>.
            baseSetAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitBusinessErrorResponse(response as BusinessErrorResponse<Any>))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is ErrorResponse<*> -> {
            // The same unchecked cast pattern as the business error branch, here for
            // ErrorResponse.
            baseSetAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitErrorResponse(response as ErrorResponse<Any>))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BasicEmptyResponse -> {
            baseSetAutoDebitActions(BaseSetAutoDebitAction.OnRemoveAutoDebitEmptyResponse)
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        // sin respuesta todavia: se muestra el contenido
        null -> {
            // Passes the strings and callback through unchanged; uiState and lightBaseActions are
            // not passed down.
            BaseSetAutoDebitScreen(
                modifier = modifier,
                title = title,
                primaryButton = primaryButton,
                secondaryButton = secondaryButton,
                description = description,
                baseSetAutoDebitActions = baseSetAutoDebitActions,
            )
        }
    }
}


@Composable
fun BaseSetAutoDebitScreen(
    modifier: Modifier = Modifier,
    title: String,
    primaryButton: String,
    secondaryButton: String,
    description: List<String>,
    baseSetAutoDebitActions: (BaseSetAutoDebitAction) -> Unit,
) {
    // The caller's modifier is chained last with then, so it applies after this column's own
    // padding, scroll and width. With the default Modifier it adds nothing.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.padding(top = 56.dp),
            painter = painterResource(DrawableIds.BaseSetAutoDebitIcon),
            contentDescription = "",
        )

        TitleText(
            modifier = Modifier.padding(top = 24.dp),
            text = title,
            textAlign = TextAlign.Center,
        )
        // Unlike the title, the subtitle comes from a fixed string resource and cannot be set by
        // the caller.
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.BaseSetAutoDebitSubtitle),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )


        Surface(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = AppColors.Blush
        ) {
            Column(
                Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .fillMaxWidth()
            ) {
                // The description list is handed over as is; an empty list still draws the tinted
                // surface around it.
                BulletedText(
                    modifier = Modifier.padding(4.dp),
                    messages = description,
                    textStyle = AppTypography.body
                )

            }
        }

        // The button's own label becomes the action's element, so a label of "Confirm" sends
        // OnPrimaryButtonClick("Confirm").
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = primaryButton,
            onClick = {baseSetAutoDebitActions(BaseSetAutoDebitAction.OnPrimaryButtonClick(primaryButton))})

        // Mirrors the primary button and sends OnSecondaryButtonClick with the secondary label.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = secondaryButton,
            onClick = {baseSetAutoDebitActions(BaseSetAutoDebitAction.OnSecondaryButtonClick(secondaryButton))}
        )

        // The last item in the scrolling column, drawn at a fixed height of 25.dp.
        EncryptedPaymentComponent(modifier = Modifier, height = 25.dp)
    }
}
