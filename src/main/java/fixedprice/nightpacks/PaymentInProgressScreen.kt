/*
 * Shows a centered loader with a two-part styled message while a purchase runs, and turns the
 * current UiState into callbacks. An empty response goes to lightBaseActions as a generic
 * transactional error event. Business and plain errors become OnFailedPurchase, and a success with
 * content becomes OnSuccess with its transaction id. Loading triggers nothing beyond the loader.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import commons.view.components.LoaderWithText
import app.offline.ScreenEvent
import app.res.StringResourceIds
import ui.theme.AppColors
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

@Composable
fun PaymentInProgressScreen(
    modifier: Modifier = Modifier,
    uiState: UiState<PaymentInProcessUiState>,
    paymentInProgressActions: (PurchaseResult) -> Unit,
    lightBaseActions: (ScreenEvent) -> Unit
) {
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Title and subtitle are styled spans of one annotated string, so the loader shows a
        // single text with two colors and sizes, 18 sp and 14 sp.
        val text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = AppColors.Indigo, fontSize = 18.sp)) {
                append(stringResource(StringResourceIds.payment_in_progress_title))
            }
            // Two line breaks leave one blank line between the title and the subtitle.
            append("\n")
            append("\n")
            withStyle(style = SpanStyle(color = AppColors.Bronze, fontSize = 14.sp)) {
                append(stringResource(StringResourceIds.payment_in_progress_subtitle))
            }
        }

        LoaderWithText(
            modifier = modifier,
            annotatedText = text
        )
    }

    // This dispatch is in the composable body and outside any effect, so it runs on each
    // composition of this function with the current uiState. The loader above is emitted in every
    // state.
    when (uiState) {
        is BasicEmptyResponse -> lightBaseActions(ScreenEvent.GenericTransactionalErrorEvent())
        is BusinessErrorResponse -> {
            // A business error takes its code and message from the nested businessError object,
            // while ErrorResponse carries them directly.
            paymentInProgressActions(
                PurchaseResult.OnFailedPurchase(
                    errorCode = uiState.businessError.code,
                    errorMessage = uiState.businessError.message
                )
            )
        }
        is ErrorResponse -> {
            paymentInProgressActions(
                PurchaseResult.OnFailedPurchase(
                    errorCode = uiState.errorCode,
                    errorMessage = uiState.errorMessage
                )
            )
        }
        is LoadingState -> { } // nothing to do here, this is a sort of screen loading
        is SuccessState -> {
            // A success whose content is null reports nothing, so only the loader stays on screen.
            uiState.data.content?.let {
                paymentInProgressActions(
                    PurchaseResult.OnSuccess(
                        zenvaDorResponse = it,
                        transactionId = uiState.data.transactionId
                    )
                )
            }
        }
    }
}
