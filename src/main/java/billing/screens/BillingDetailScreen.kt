/*
 * Draws an invoice detail screen from load states and turns each outcome or tap into screen
 * actions or BillingUiEvent2 events. BillingDetailScreenStart checks the download state first.
 * While that state is non-null, it maps it to loader toggles, a generic error,
 * ShowNotAvailableBilling or DownloadInvoice, and the detail screen is not composed. Otherwise it
 * maps billingDetailResponse the same way and, on success, composes BillingDetailScreen. That
 * screen shows a due-date title, a bill card with the payment reference, an optional reminder
 * banner, buttons chosen by invoice status and an underlined link. The top-level click helpers
 * only wrap taps into events passed to onBillingEvent.
 */
package billing.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.components.billCard
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.toInvoice
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner
import tallevik.ResourceKey
import tallevik.getStringResId
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Needs a loaded invoiceDetail. When it is null, the function reports a generic error through
 * onScreenAction and draws nothing inside the Column.
 */
@Composable
fun BillingDetailScreen(
    modifier: Modifier = Modifier,
    invoiceDetailUiState: InvoiceDetailUiState,
    onBillingEvent: (BillingUiEvent2) -> Unit,
    onScreenAction: (ScreenAction) -> Unit
) {
    // The caller's modifier is chained after fillMaxWidth and the 12dp padding, so any padding it
    // adds sits inside those.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .then(modifier)
    ) {
        val invoiceDetail = invoiceDetailUiState.invoiceDetail
        if (invoiceDetail == null) {
            onScreenAction(ScreenAction.OnGenericError())
            // Column's content lambda is inline, so this return leaves BillingDetailScreen itself,
            // skipping every element below.
            return
        }
        // The title is format string p4 filled with the due date as formatted by DateConverter.
        val subTitle = stringResource(
            StringResourceIds.p4,
            dates.DateConverter.formatDate(invoiceDetail.details.dueDate)
        )
        Text(
            text = subTitle,
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )
        )
        // The event carries the same subtitle the user sees. Because it is sent from the
        // composable body, it goes out each time this part composes.
        onBillingEvent(BillingUiEvent2.ScreenView(invoiceDetail, subTitle))
        // The details are converted with toInvoice into the model that billCard takes.
        val invoice = invoiceDetail.details.toInvoice()
        // The reference format string is chosen per customerCountry through getStringResId, then
        // filled with the account number.
        val accountNumberText = stringResource(
            getStringResId(
                invoiceDetailUiState.customerCountry, ResourceKey.PAYMENT_REF_BANNER
            ),
            invoiceDetail.details.accountNumber
        )
        // Copy taps are gated twice: enabled follows showCopyButton, and the click lambda checks
        // it again before sending CopyAccountNumber.
        billCard(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(bottom = 12.dp),
            invoice = invoice,
            showDetails = true,
            isProcessing = invoiceDetailUiState.autoDebitInProcess,
            // The payment reference (account number) is shown in the card footer, with a copy
            // action when the service allows copying it.
            footerText = accountNumberText,
            enabled = invoiceDetailUiState.showCopyButton,
            onClick = {
                if (invoiceDetailUiState.showCopyButton) onAccountNumberAction(onBillingEvent, invoiceDetailUiState)
            },
        )
        // The reminder banner appears only when the state asks for it, and its text is the fixed
        // resource bm.
        if (invoiceDetailUiState.showRememberRefNumberBanner) {
            InformativeBanner(
                modifier = Modifier.padding(
                    start = 4.dp,
                    top = 8.dp,
                    end = 4.dp,
                    bottom = 24.dp
                ),
                iconRes = DrawableIds.b0,
                description = stringResource(
                    StringResourceIds.bm
                )
            )
        }
        // The status match is exact and case-sensitive. "paid" or "claim", or turnOffPayBilling,
        // gives one show-invoice button. Any other value, including "Paid", gives the pay button
        // plus a secondary show-invoice button.
        if (listOf("paid", "claim").contains(invoiceDetail.details.status) || invoiceDetailUiState.turnOffPayBilling) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = stringResource(StringResourceIds.q4),
                onClick = { onInvoiceClick(onBillingEvent, invoiceDetailUiState) },
            )
        } else {
            // In the payable layout, the primary button sends PayInvoice through onDismissClick.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = stringResource(StringResourceIds.n4),
                onClick = { onDismissClick(onBillingEvent) },
            )
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                text = stringResource(StringResourceIds.q4),
                action = { onInvoiceItemClick(onBillingEvent, invoiceDetailUiState) },
            )
        }
        // A single span covers the whole o4 string, so all of it is underlined in Saffron.
        val underLinedTextList = AnnotatedString(
            text = stringResource(StringResourceIds.o4),
            spanStyle = SpanStyle(
                color = AppColors.Saffron,
                textDecoration = TextDecoration.Underline
            )
        )

        // A tap anywhere on the text sends OpenHowToReadMyInvoice through onRetryClick.
        ClickableText(
            text = underLinedTextList,
            onClick = { offset: Int ->
                onRetryClick(onBillingEvent, offset)
            },
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            style = TextStyle(textAlign = TextAlign.Center)
        )
    }
}

/**
 * Requires invoiceDetail to be non-null, because the !! throws otherwise. BillingDetailScreen
 * wires it only after its own null check.
 */
fun onAccountNumberAction(
    onBillingEvent: (BillingUiEvent2) -> Unit,
    invoiceDetailUiState: InvoiceDetailUiState
) {
    onBillingEvent(
        BillingUiEvent2.CopyAccountNumber(invoiceDetailUiState.invoiceDetail!!.details.accountNumber)
    )
}

/**
 * Backs the single primary button shown for paid or claim invoices or when paying is turned off.
 * It sends the same event as onInvoiceItemClick.
 */
fun onInvoiceClick(
    onBillingEvent: (BillingUiEvent2) -> Unit,
    invoiceDetailUiState: InvoiceDetailUiState
) {
    // Nothing to show until the detail has loaded.
    invoiceDetailUiState.invoiceDetail?.let { onBillingEvent(BillingUiEvent2.ShowInvoice(it)) }
}

/**
 * PayInvoice carries no invoice data, so the handler must take the invoice from its own state.
 */
fun onDismissClick(onBillingEvent: (BillingUiEvent2) -> Unit) {
    onBillingEvent(BillingUiEvent2.PayInvoice)
}

/**
 * Backs the secondary button in the payable layout.
 */
fun onInvoiceItemClick(
    onBillingEvent: (BillingUiEvent2) -> Unit,
    invoiceDetailUiState: InvoiceDetailUiState
) {
    // Nothing to show until the detail has loaded.
    invoiceDetailUiState.invoiceDetail?.let { onBillingEvent(BillingUiEvent2.ShowInvoice(it)) }
}

fun onRetryClick(onBillingEvent: (BillingUiEvent2) -> Unit, it: Int) {
    onBillingEvent(BillingUiEvent2.OpenHowToReadMyInvoice)
}

/**
 * Entry point that turns the two load states into loader, error and navigation actions, and
 * composes the detail only on a successful load.
 */
@Composable
fun BillingDetailScreenStart(
    modifier: Modifier = Modifier,
    billingDetailUIState: BillingDetailUIState,
    lightBaseScreenActions: (ScreenAction) -> Unit,
    billingDetailActions: (BillingUiEvent2) -> Unit
) {
    // A non-null download state takes priority. The else branch, and so the detail screen, is not
    // composed while it is set, including during LoadingState.
    val downloaderBillingResponse = billingDetailUIState.downloaderBillingResponse
    if (downloaderBillingResponse != null) {
        // An empty download result sends ShowNotAvailableBilling, while an empty detail result
        // below counts as a generic error.
        when (downloaderBillingResponse) {
            is BusinessErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is BasicEmptyResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                billingDetailActions(BillingUiEvent2.ShowNotAvailableBilling)
            }

            is ErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is LoadingState -> {
                // Loading only shows the loader. Each of the other branches hides it.
                lightBaseScreenActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                // The loader is hidden before DownloadInvoice passes on the transaction id and the
                // response body.
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                billingDetailActions(
                    BillingUiEvent2.DownloadInvoice(
                        downloaderBillingResponse.transactionId,
                        downloaderBillingResponse.data
                    )
                )
            }
        }


    } else {
        val billingDetailResponse = billingDetailUIState.billingDetailResponse
        when (billingDetailResponse) {
            is BusinessErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is BasicEmptyResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is ErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is LoadingState -> {
                lightBaseScreenActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                // After the named modifier, the remaining arguments bind by position: data becomes
                // the UI state, billingDetailActions the event handler and lightBaseScreenActions
                // the screen-action handler.
                BillingDetailScreen(
                    modifier = modifier,
                    billingDetailResponse.data,
                    billingDetailActions,
                    lightBaseScreenActions
                )
            }
        }
    }
}
