/*
 * Renders the copper billing screen from a UI state that holds two optional async results, one for
 * agreements and one for billing. The entry composable picks one of them, sends loader and error
 * signals to the host through lightBaseScreenActions, and reports screen views to
 * copperBillingActions before drawing either the empty screen or CopperBillingScreen.
 * CopperBillingScreen hosts a lazy list, and buildCopperBillingContent adds its rows in a fixed
 * order: agreement selector, due amount, latest invoice, older invoices and a load-more button.
 * Each user interaction becomes a CopperBillingScreenAction passed up to the caller, and nothing
 * here keeps state of its own.
 */
package billing.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.billing.components.AgreementSelectorComponent
import app.billing.components.billCard
import app.billing.components.BillingDueAmountComponent
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import options.CurrencyOption
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import commons.view.components.EmptyStateScreen as emptyStateScreen
import ui.theme.AppTypography
import ui.components.SecondaryButton

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import ar.com.zalvafen.galnorix.api.model.Invoice

/**
 * Turns the current UI state into host actions and content. Loader and error handling goes to
 * lightBaseScreenActions, while screen-specific events and user input go to copperBillingActions.
 */
@Composable
fun CopperBillingScreenStart(
    modifier: Modifier = Modifier,
    copperBillingScreenUIState: CopperBillingUiState,
    lightBaseScreenActions: (ScreenAction) -> Unit,
    copperBillingActions: (CopperBillingScreenAction) -> Unit
) {
    // The agreements state takes precedence; the billing state is only used when it is absent.
    copperBillingScreenUIState.copperBillingAgreements?.let { uiState ->
        when (uiState) {
            is BasicEmptyResponse -> {
                // These callbacks run during composition, so each recomposition in this state
                // sends them again.
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                CopperBillingEmptyScreen(onAction = copperBillingActions)
            }

            is BusinessErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is ErrorResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }

            is LoadingState -> {
                // While loading, only the host loader is requested and no content is drawn.
                lightBaseScreenActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                // No billing is passed, so it defaults to null. The list then shows only the
                // selector, with the unavailable message when agreements exist, and no due amount
                // or invoices.
                CopperBillingScreen(
                    modifier = modifier,
                    isUpdatedBalance = copperBillingScreenUIState.isUpdatedBalance,
                    agreements = copperBillingScreenUIState.agreementList,
                    invoices = copperBillingScreenUIState.invoiceList,
                    showBillingButton = copperBillingScreenUIState.buttonShowMore,
                    onAction = copperBillingActions
                )
            }
        }
    } ?: run {
        // Reached only when copperBillingAgreements is null. BusinessErrorResponse and
        // ErrorResponse have no branch of their own here, so they fall to else along with any
        // other state.
        when (val uiState = copperBillingScreenUIState.billing) {
            is BasicEmptyResponse -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                CopperBillingEmptyScreen(onAction = copperBillingActions)
            }

            is LoadingState -> {
                lightBaseScreenActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                // The flag is true only when the billing carries outstandingCreditWithUnit, which
                // is the same check that decides whether the due amount shows a value.
                copperBillingActions(
                    CopperBillingScreenAction.OnSuccessScreenView(
                        uiState.data.outstandingCreditWithUnit != null
                    )
                )
                // Passing the loaded billing is what makes the due amount and invoice rows appear.
                CopperBillingScreen(
                    modifier = modifier,
                    billing = uiState.data,
                    isUpdatedBalance = copperBillingScreenUIState.isUpdatedBalance,
                    agreements = copperBillingScreenUIState.agreementList,
                    invoices = copperBillingScreenUIState.invoiceList,
                    showBillingButton = copperBillingScreenUIState.buttonShowMore,
                    onAction = copperBillingActions
                )
            }

            else -> {
                // Any state without its own branch hides the loader and shows the host's generic
                // error instead of content.
                lightBaseScreenActions(ScreenAction.OnHideLoader)
                lightBaseScreenActions(ScreenAction.OnGenericError())
            }
        }
    }
}

@Composable
fun CopperBillingEmptyScreen(onAction: (CopperBillingScreenAction) -> Unit) {
    // The view event is sent during composition, so it repeats on every recomposition of the empty
    // screen.
    onAction(CopperBillingScreenAction.OnEmptyScreenView)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        emptyStateScreen(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            iconRes = DrawableIds.empty_state_illustration,
            titleRes = StringResourceIds.copper_billing_empty_message
        )
    }
}

@Composable
fun CopperBillingScreen(
    modifier: Modifier = Modifier,
    billing: Billing? = null,
    isUpdatedBalance: Boolean,
    agreements: List<CurrencyOption<CopperAgreement>>,
    invoices: List<Invoice>,
    showBillingButton: Boolean,
    onAction: (CopperBillingScreenAction) -> Unit
) {
    // then(modifier) appends the caller's modifier after the full-size fill and the 16 dp
    // horizontal padding, so the caller's settings are applied inside them. Rows are spaced 8 dp
    // apart.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        buildCopperBillingContent(
            agreements = agreements,
            billing = billing,
            isUpdatedBalance = isUpdatedBalance,
            onAction = onAction,
            invoices = invoices,
            showBillingButton = showBillingButton
        )
    }
}


/**
 * Adds list rows in a fixed order. The selector row appears only when agreements is non-empty, and
 * the billing rows appear only when billing is non-null. When billing is non-null, invoices must
 * hold at least one entry.
 */
private fun LazyListScope.buildCopperBillingContent(
    agreements: List<CurrencyOption<CopperAgreement>>,
    billing: Billing?,
    onAction: (CopperBillingScreenAction) -> Unit,
    invoices: List<Invoice>,
    showBillingButton: Boolean,
    isUpdatedBalance: Boolean
) {
    if (agreements.isNotEmpty()) {
        item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AgreementSelectorComponent(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    onDropDownSelected = { isExpanded ->
                        onAction(
                            CopperBillingScreenAction.OnDropDownSelected(
                                isExpanded
                            )
                        )
                    },
                    label = stringResource(StringResourceIds.agreement_selector_title),
                    elements = agreements,
                    onItemSelected = { item ->
                        onAction(CopperBillingScreenAction.OnAgreementSelected(item))
                    }
                )
                // The unavailable message sits in the same row as the selector. It therefore shows
                // only when agreements exist and billing is null.
                if (billing == null) {
                    emptyStateScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp)
                            .padding(top = 20.dp),
                        iconRes = DrawableIds.empty_state_illustration,
                        titleRes = StringResourceIds.billing_unavailable_message,
                    )
                }
            }
        }
    }
    billing?.let {
        item {
            // money is null whenever outstandingCreditWithUnit is missing, even if
            // outstandingCredit has a value.
            BillingDueAmountComponent(
                money = if (it.outstandingCreditWithUnit != null) it.outstandingCredit else null,
                // A balance not yet updated after the last invoice hides the difference link.
                hideDisclaimer = !isUpdatedBalance,
                onDisclaimerClick = { onAction(CopperBillingScreenAction.OnDisclaimerClick) }
            ) {
                onAction(CopperBillingScreenAction.OnPay)
            }
        }
        item {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(StringResourceIds.latest_invoice_title),
                style = AppTypography.typography.headlineStyle.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp
                )
            )
            // first() throws NoSuchElementException on an empty invoice list. A non-null billing
            // with no invoices therefore fails here.
            billCard(
                modifier = Modifier.padding(top = 16.dp),
                invoice = invoices.first(),
                onInvoiceAction = {
                    onAction(CopperBillingScreenAction.OnInvoiceSelected(it))
                }
            )
        }
        // The first invoice already has its own card above. For example, with 3 invoices, the
        // first goes in the latest-invoice row and the other 2 follow as separate rows after an 8
        // dp spacer.
        if (invoices.size > 1) {
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            items(invoices.drop(1)) { invoice ->
                billCard(
                    modifier = Modifier.padding(vertical = 4.dp),
                    invoice = invoice,
                    onInvoiceAction = {
                        onAction(CopperBillingScreenAction.OnInvoiceSelected(invoice))
                    }
                )
            }
            // The load-more button needs both showBillingButton and more than one invoice. With
            // exactly one invoice it stays hidden, even when showBillingButton is true.
            if (showBillingButton) {
                item {
                    SecondaryButton(
                        text = stringResource(StringResourceIds.load_more_invoices),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                    ) {
                        onAction(CopperBillingScreenAction.OnLoadMoreInvoices)
                    }
                }
            }
        }
    }
}
