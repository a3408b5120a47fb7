/*
 * Shows a two-line loading message while the payment is processed and, once loading ends,
 * translates the outcome into a PaymentResult for the caller. The message is one annotated string
 * with title and subtitle in different colours and sizes. Navigation is left to action; this
 * composable only chooses which result to send.
 */
package ui.payment.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import ar.com.zalvafen.galnorix.view.payments.bimo.PaymentResult
import commons.view.components.LoaderWithText
import payment.LoaderPaymentCheckoutUiState
import ui.theme.AppColors

@Composable
fun LoaderPaymentCheckoutScreen(
    modifier: Modifier = Modifier,
    state: LoaderPaymentCheckoutUiState,
    action: (PaymentResult) -> Unit
) {
    // While loading is true nothing is reported; the screen only shows the loader.
    if (state.loading) {
        LoaderWithText(
            modifier = modifier,
            annotatedText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = AppColors.Indigo,
                        fontSize = 18.sp
                    )
                ) {
                    append(stringResource(StringResourceIds.loaderTitle))
                }
                // Two line breaks leave a blank line between title and subtitle.
                append("\n")
                append("\n")
                withStyle(
                    style = SpanStyle(
                        color = AppColors.Bronze,
                        fontSize = 14.sp,
                    )
                ) {
                    append(stringResource(StringResourceIds.loaderSubtitle))
                }
            }
        )
    } else {
        // The error flag does not end the function: after OnErrorPaymentAction the status switch
        // below still runs, so a second result is sent.
        if (state.error) {
            action(PaymentResult.OnErrorPaymentAction)
        }
        // action is called directly during composition, so each recomposition with loading false
        // sends the result again. IN_PROCESS is reported like PENDING, and UNKNOWN like an error.
        when (state.content.status) {

            PaymentStatus.SUCCESS -> {
                action(
                    PaymentResult.OnSuccessPaymentAction
                )
            }

            PaymentStatus.PENDING -> {
                action(
                    PaymentResult.OnPendingPaymentAction
                )
            }

            PaymentStatus.UNKNOWN -> {
                action(
                    PaymentResult.OnErrorPaymentAction
                )
            }

            PaymentStatus.IN_PROCESS -> {
                action(
                    PaymentResult.OnPendingPaymentAction
                )
            }
        }
    }
}
