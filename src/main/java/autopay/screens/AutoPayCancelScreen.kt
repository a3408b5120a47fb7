/*
 * Shows a prompt asking the user to confirm cancelling automatic payment, then reacts to the state
 * of the cancel request that follows. AutoPayConfirmCancelStartScreen is the entry point and picks
 * what to render from the request's UiState: the prompt, a loader request, or a one-time success
 * or error event. Both buttons go through onPrimaryActionClick and onSecondaryActionClick, which
 * send an AutopayEvent that carries the button's localized label. The file holds no state of its
 * own; every effect leaves through the whiteBaseActions and autoPayCancelActions callbacks.
 */
package autopay.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import app.offline.ScreenEvent
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun AutoPayCancelScreen(
    modifier: Modifier = Modifier,
    whiteBaseActions: (event: ScreenEvent) -> Unit,
    autoPayCancelActions: (event: AutopayEvent) -> Unit
) {
    // The context is read here, during composition, because the click lambdas run outside
    // composition, where LocalContext cannot be read; they need it to resolve button labels.
    val context = LocalContext.current

    // The caller's modifier is chained after the scroll, so any padding it adds applies to the
    // scrolled content rather than around the scroll container.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Runs on every recomposition of this column, not only once, so the screen view is sent
        // again each time the screen redraws.
        whiteBaseActions(ScreenEvent.OnScreenView)

        Image(
            painter = painterResource(id = DrawableIds.AUTOPAY_CREDITCARD),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp)
        )

        Text(
            text = stringResource(id = StringResourceIds.AUTOPAY_CANCEL_TITLE),
            style = AppTypography.TextStyle.HeadlineM.copy(
                color = AppColors.ColorPalette.BlackDark,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            ),
            modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp)
        )

        Text(
            text = stringResource(id = StringResourceIds.AUTOPAY_CANCEL_TEXT),
            style = AppTypography.TextStyle.BodyL.copy(
                textAlign = TextAlign.Center
            ),
            color = AppColors.ColorPalette.Grey2,
            modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp),
            textAlign = TextAlign.Center
        )

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 36.dp, end = 16.dp),
            text = stringResource(id = StringResourceIds.AUTOPAY_CANCEL_CONFIRM),
            onClick = { onPrimaryActionClick(autoPayCancelActions, context) },
        )

        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            text = stringResource(id = StringResourceIds.ACTION_CANCEL),
            onClick = { onSecondaryActionClick(autoPayCancelActions, context) },
        )
    }
}

/**
 * This reads the same string resource that the primary button displays, so the event carries the
 * label in the current locale.
 */
fun onPrimaryActionClick(
    autoPayCancelActions: (event: AutopayEvent) -> Unit,
    context: Context
) {
    autoPayCancelActions(AutopayEvent.OnConfirmClick(context.getString(StringResourceIds.AUTOPAY_CANCEL_CONFIRM)))
}

/**
 * The cancel event carries the localized text of the secondary button, resolved the same way as
 * the confirm label.
 */
fun onSecondaryActionClick(
    autoPayCancelActions: (event: AutopayEvent) -> Unit,
    context: Context
) {
    autoPayCancelActions(AutopayEvent.OnCancelClick(context.getString(StringResourceIds.ACTION_CANCEL)))
}

@Composable
fun AutoPayConfirmCancelStartScreen(
    modifier: Modifier = Modifier,
    state: UiState<AutoPayDelete>?,
    whiteBaseActions: (event: ScreenEvent) -> Unit,
    autoPayCancelActions: (event: AutopayEvent) -> Unit
) {
    when (state) {
        // The prompt is composed only while no request exists; once the state becomes loading,
        // success or error, the buttons leave the composition.
        null -> AutoPayCancelScreen(
            modifier,
            whiteBaseActions = whiteBaseActions,
            autoPayCancelActions = autoPayCancelActions
        )

        is LoadingState -> whiteBaseActions(ScreenEvent.ShowLoaderEvent)

        is SuccessState -> {
            // Because the effect is keyed on the state object, OnConfirmSuccess fires once per
            // distinct SuccessState instance and not on every recomposition; this branch leaves
            // the loader for the handler to dismiss.
            LaunchedEffect(state) {
                autoPayCancelActions(AutopayEvent.OnConfirmSuccess)
            }
        }

        is ErrorResponse -> {
            // The loader shown in the LoadingState branch is hidden before the error is passed on,
            // so the error handling is not drawn under a spinner.
            LaunchedEffect(state) {
                whiteBaseActions(ScreenEvent.HideLoaderEvent)
                autoPayCancelActions(
                    AutopayEvent.OnTransactionError(state)
                )
            }
        }

        else -> {
            // Any other UiState subtype is treated as a generic transactional error, and the state
            // itself is passed as the error payload after the loader is hidden.
            LaunchedEffect(state) {
                whiteBaseActions(ScreenEvent.HideLoaderEvent)
                whiteBaseActions(
                    ScreenEvent.GenericTransactionalErrorEvent(
                        errorResponse = state
                    )
                )
            }
        }
    }
}
