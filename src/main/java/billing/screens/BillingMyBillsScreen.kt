/*
 * Renders the "my bills" screen from a UI state holding a response, an invoice list and a
 * show-more flag. The entry composable picks a branch by response type: loader on/off, generic
 * error, empty layout or full invoice list. User and tracking events go back out through three
 * callbacks, for screen actions, billing-screen actions and content events. The full screen is a
 * lazy column of banners, a billing summary, the latest invoice under a heading, then the
 * remaining invoices and an optional button that asks for more.
 */
package billing.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.billing.components.BillingBanner
import app.billing.components.BillingContentComponent
import app.billing.components.billCard
import com.zendalix.mobile.commons.api.model.ServiceType
import ui.components.SecondaryButton
import ui.theme.AppTypography
import commons.view.components.AlertBanner
import commons.view.components.EmptyStateScreen as emptyStateScreen

@Composable
fun BillingMyBillsScreenStart(
    modifier: Modifier = Modifier,
    billingMyBillUIState: BillingMyBillUiState,
    lightBaseScreenActions: (ScreenAction) -> Unit,
    billingMyBillsActions: (BillingMyBillsAction) -> Unit,
    billingContentAction: (BillingUiEvent) -> Unit,
) {
    // The response type chooses the branch, but whether the success case shows a list depends on
    // invoiceList in the UI state, not on the response data.
    when (val billingMyBillsResponse = billingMyBillUIState.billingMyBillsResponse) {
        is BusinessErrorResponse, is ErrorResponse -> {
            // The loader is hidden before the generic error is raised; this branch draws nothing
            // on screen.
            lightBaseScreenActions(ScreenAction.OnHideLoader)
            lightBaseScreenActions(ScreenAction.OnGenericError())
        }

        is BasicEmptyResponse -> {
            lightBaseScreenActions(ScreenAction.OnHideLoader)
            // There is no response data here, so a default BillingContentComponentUIState is
            // passed to the summary component.
            BillingMyBillsEmptyScreen(
                state = BillingContentComponentUIState(),
                billingContentAction = billingContentAction,
                billingMyBillsActions = billingMyBillsActions,
            )
        }

        is LoadingState -> {
            // Only the loader is shown while loading; no layout is emitted until a later state
            // arrives.
            lightBaseScreenActions(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            lightBaseScreenActions(ScreenAction.OnHideLoader)
            if (billingMyBillUIState.invoiceList.isNotEmpty()) {
                // The flag is true only when billing is present and has outstandingCreditWithUnit;
                // a null billing gives false.
                billingMyBillsActions(
                    BillingMyBillsAction.SuccessScreenView(
                        billingMyBillsResponse.data.billingDataContent.billing?.outstandingCreditWithUnit != null
                    )
                )
                // Reached only with a non-empty invoiceList, which BillingMyBillsScreen needs
                // because it reads the first invoice directly.
                BillingMyBillsScreen(
                    modifier = modifier,
                    state = billingMyBillsResponse.data,
                    list = billingMyBillUIState.invoiceList,
                    buttonShowMore = billingMyBillUIState.buttonShowMore,
                    billingMyBillsActions = billingMyBillsActions,
                    billingContentAction = billingContentAction
                )
            } else {
                // A success with no invoices still shows the billing summary built from the real
                // response data, unlike the empty-response branch.
                BillingMyBillsEmptyScreen(
                    state = billingMyBillsResponse.data,
                    billingContentAction = billingContentAction,
                    billingMyBillsActions = billingMyBillsActions
                )
            }
        }
    }
}

@Composable
fun BillingMyBillsEmptyScreen(
    state: BillingContentComponentUIState,
    billingContentAction: ((BillingUiEvent) -> Unit),
    billingMyBillsActions: ((BillingMyBillsAction) -> Unit)
) {
    // EmptyScreenView is sent whenever this composable runs, so both the empty-response path and
    // the empty-list path report it.
    billingMyBillsActions(BillingMyBillsAction.EmptyScreenView)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Auto-debit is offered unless the service is COPPER or turnOffAutoDebitBills is set; a
        // null service gives null != COPPER, which is true, so it shows unless turned off.
        BillingContentComponent(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentComponentUIState = state,
            showPayBilling = state.showPayBilling,
            showAutoDebit = state.service?.type != ServiceType.COPPER && !state.turnOffAutoDebitBills,
            billingContentAction = billingContentAction
        )
        // The empty-state picture and title sit 20dp below the summary, across the full width.
        emptyStateScreen(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            iconRes = DrawableIds.emptyBills,
            titleRes = StringResourceIds.emptyBillsTitle
        )
    }
}

@Composable
fun BillingMyBillsScreen(
    modifier: Modifier,
    state: BillingContentComponentUIState,
    list: List<Invoice>,
    buttonShowMore: Boolean,
    billingMyBillsActions: (BillingMyBillsAction) -> Unit,
    billingContentAction: (BillingUiEvent) -> Unit
) {
    // fillMaxSize is applied first and the caller's modifier is chained after it, so caller sizing
    // or padding works inside the full-size bounds.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            // Only HARD_REJECTION_REASON shows the error banner and sends its impression event;
            // for other statuses this item stays empty.
            if (state.rejectedStatus == RejectedStatus.HARD_REJECTION_REASON) {
                billingMyBillsActions(
                    BillingMyBillsAction.TrackBillingBannerImpression(
                        screenId = StringResourceIds.rejectionBannerScreenId
                    )
                )
                AlertBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 10.dp),
                    alertModel = AlertBannerModel(
                        title = stringResource(StringResourceIds.hardRejectionTitle),
                        description = stringResource(StringResourceIds.hardRejectionDescription),
                        styleType = AlertStyle.ERROR
                    )
                )
            }
        }

        item {
            // The banner receives its state and two tracking lambdas, which wrap whatever message
            // string it reports into auto-debit or billing impression actions.
            BillingBanner(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .padding(
                        top = 16.dp,
                        bottom = 6.dp
                    ),
                showInformativeBanner = state.autoDebitInProcess,
                paymentDelayBannerState = state.paymentDelayBannerState,
                trackAutoDebitBannerImpression = { bannerMessage ->
                    billingMyBillsActions(
                        BillingMyBillsAction.TrackAutomaticDebitBannerImpression(
                            titleName = bannerMessage,
                            screenId = StringResourceIds.autoDebitBannerScreenId
                        )
                    )
                },
                trackBillingBannerImpression = { bannerMessage ->
                    billingMyBillsActions(
                        BillingMyBillsAction.TrackBillingBannerImpressionMessage(bannerMessage = bannerMessage)
                    )
                }
            )
        }

        item {
            BillingContentComponent(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 4.dp),
                contentComponentUIState = state,
                showPayBilling = state.showPayBilling,
                showAutoDebit = state.service?.type != ServiceType.COPPER && !state.turnOffAutoDebitBills,
                billingContentAction = billingContentAction
            )
        }

        // The first invoice is shown under its own title; the rest follow after a divider.
        item {
            // The heading and the first card share one lazy item, so they scroll and compose
            // together.
            Text(
                text = stringResource(StringResourceIds.latestInvoiceTitle),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                style = AppTypography.typography.headlineStyle.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 28.sp
                )
            )
            // list.first() depends on the caller passing a non-empty list.
            val invoice = list.first()
            // The selection callback forwards the invoice that billCard hands back, together with
            // the current auto-debit-in-process flag.
            billCard(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 18.dp),
                invoice = invoice,
                isProcessing = state.autoDebitInProcess,
                onInvoiceAction = { invoiceSelected ->
                    billingMyBillsActions.invoke(
                        BillingMyBillsAction.InvoiceSelected(
                            invoiceSelected,
                            state.autoDebitInProcess
                        )
                    )
                }
            )
        }

        // With three invoices, the first appears above, then a divider, then two cards. With one
        // invoice, neither the divider nor the show-more button appears, even if buttonShowMore is
        // true.
        if (list.size > 1) {
            item {
                HorizontalDivider(
                    Modifier.padding(
                        horizontal = 16.dp
                    )
                )
            }
            // Every later card ignores the callback argument and sends the invoice captured for
            // that row.
            items(list.drop(1)) { invoice ->
                billCard(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .padding(horizontal = 16.dp),
                    invoice = invoice,
                    isProcessing = state.autoDebitInProcess,
                    onInvoiceAction = {
                        billingMyBillsActions.invoke(
                            BillingMyBillsAction.InvoiceSelected(
                                invoice,
                                state.autoDebitInProcess
                            )
                        )
                    }
                )
            }
            // The button depends on both buttonShowMore and this multi-invoice branch.
            if (buttonShowMore) item {
                SecondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 16.dp),
                    text = stringResource(StringResourceIds.viewAllInvoices),
                ) {
                    // If billing or its invoices is null, the click does nothing; otherwise the
                    // whole invoices value is passed to LoadMoreInvoices.
                    state.billingDataContent.billing?.invoices?.let {
                        billingMyBillsActions.invoke(
                            BillingMyBillsAction.LoadMoreInvoices(it)
                        )
                    }
                }
            }
        }
    }
}
