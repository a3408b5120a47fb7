/*
 * Turns a billing UiState into either host loader and error actions or a scrolling billing screen.
 * BillingScreenStart handles the state, and BillingScreen stacks its sections in a fixed order: a
 * hard-rejection alert, then the billing content, then an optional marketing banner, then the
 * options list. Three separate callbacks carry the output: BillingScreenEvent for tracking and
 * navigation, ScreenAction for host loader and error handling, and BillingUiEvent for the content
 * card. Each click handler sends its tracking event first and then the navigation event, both
 * through the same onEvent callback.
 */
package billing.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.components.BillingBanner
import app.billing.components.BillingContentComponent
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
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import com.zendalix.mobile.commons.api.model.ServiceType
import commons.view.components.AlertBanner
import commons.view.components.SimpleLeadingBanner as showLeadingBanner
import tallevik.ResourceKey
import tallevik.getStringResId
import ui.components.ChatEntryPointCard
import ui.components.EntryPointCard
import ui.theme.AppTypography

/**
 * Draws the billing card with fixed padding and decides whether auto debit is offered. A COPPER
 * service never shows it. Any other type, or a null service, shows it unless turnOffAutoDebitBills
 * is set; for example, a null type with the flag false gives true.
 */
@Composable
fun SetBillingComponent(billingContent: BillingContentComponentUIState, onAction: (BillingUiEvent) -> Unit) {
    BillingContentComponent(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 4.dp),
        billingContent,
        showPayBilling = billingContent.showPayBilling,
        showAutoDebit = if (billingContent.service?.type == ServiceType.COPPER) {
            false
        } else {
            !billingContent.turnOffAutoDebitBills
        },
        billingContentAction = onAction
    )
}

/**
 * Draws the billing card only when billing data exists. The success event's flag is true exactly
 * when outstandingCreditWithUnit is non-null.
 */
@Composable
fun SetDataPendingBalance(billingContent: BillingContentComponentUIState,
                          onEvent: (BillingScreenEvent) -> Unit,
                          onScreenAction: (ScreenAction) -> Unit,
                          onBillingUi: (BillingUiEvent) -> Unit,
) {
    // The run block ends with a Unit-returning call, so its result is never null and the elvis
    // fallback runs only when billing itself is null, sending the host's generic error action.
    billingContent.billingDataContent.billing?.run {
        onEvent(BillingScreenEvent.SuccessScreenView(this.outstandingCreditWithUnit != null))
        SetBillingComponent(billingContent, onBillingUi)
    } ?: run {
        onScreenAction(ScreenAction.OnGenericError())
    }

}

/**
 * The impression event is sent from the composable body, so it is sent again every time this
 * function is composed, not only on first display.
 */
@Composable
fun ShowChatEntryPoint(modifier: Modifier= Modifier, onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TrackChatBannerImpression(StringResourceIds.chatEntryPointLabel))
    ChatEntryPointCard(
        modifier = modifier,
        action = { onChatEntryClicked(onEvent) }
    )
}

/**
 * The interaction is tracked with both the label and action resource ids before the chat web view
 * is requested.
 */
private fun onChatEntryClicked(onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TrackBannerInteraction(StringResourceIds.chatEntryPointLabel, StringResourceIds.chatEntryPointAction))
    onEvent(BillingScreenEvent.OpenChatWebView)
}

/**
 * At most one chat card appears: showChatAtTop places it above the title with 8dp top padding,
 * otherwise it follows the payment options with 16dp above and below. If showChat is false, no
 * chat card appears at all.
 */
@Composable
fun BillingOptions(showChat: Boolean,
                   showChatAtTop: Boolean,
                   showHelp: Boolean,
                   turnOffAdhereAutoDebit: Boolean,
                   country: String,
                   onEvent: (BillingScreenEvent) -> Unit) {
    Column(modifier = Modifier
        .padding(horizontal = 16.dp)
        .padding(top = 16.dp)
    ) {
        if (showChatAtTop && showChat) {
            ShowChatEntryPoint(Modifier.padding(top = 8.dp), onEvent)
        }
        Text(
            text = stringResource(StringResourceIds.billingOptionsTitle),
            modifier = Modifier.padding(top = 24.dp),
            style = with(AppTypography.typography) {
                headlineStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 28.sp)
            }
        )

        // Only this card's description depends on the country, resolved through getStringResId
        // with the history description key.
        EntryPointCard(
            Modifier.padding(top = 8.dp),
            stringResource(id = StringResourceIds.billingHistoryTitle),
            stringResource(id = getStringResId(country, ResourceKey.BILLING_HISTORY_DESCRIPTION)),
            action = { onBillingHistoryClicked(onEvent) }
        )

            // The auto debit card is drawn only when turnOffAdhereAutoDebit is false, and its
            // click goes to the auto debit flow.
            if (!turnOffAdhereAutoDebit) {
                EntryPointCard(
                    Modifier,
                    stringResource(StringResourceIds.autoDebitTitle),
                    stringResource(StringResourceIds.autoDebitDescription),
                    action = { onPendingBalanceClicked(onEvent) }
                )
            }


        // The digital bill card is tracked under its own tracking label rather than its title.
        if (showHelp) {
            EntryPointCard(
                Modifier,
                stringResource(StringResourceIds.digitalBillTitle),
                stringResource(StringResourceIds.digitalBillDescription),
                action = { onHelpOptionClicked(onEvent) }
            )
        }

        // The payment options card is always drawn and explicitly passes no pill label and no
        // badge.
        EntryPointCard(
            Modifier,
            stringResource(StringResourceIds.paymentOptionsTitle),
            stringResource(StringResourceIds.paymentOptionsDescription),
            pillLabel = null,
            badgeType = null,
            action = { onPaymentOptionClicked(onEvent) }
        )

        if (!showChatAtTop && showChat) {
            ShowChatEntryPoint(Modifier.padding(top = 16.dp, bottom = 16.dp), onEvent)
        }
    }
}

/**
 * Sends a tracking event with the card's title id, then asks to open the bills list.
 */
private fun onBillingHistoryClicked(onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TackUIInteraction(StringResourceIds.billingHistoryTitle))
    onEvent(BillingScreenEvent.OpenMyBills)
}

/**
 * Tracks the add-auto-debit click, then opens auto debit.
 */
private fun onPendingBalanceClicked(onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TrackUIInteractionAddAutoDebitCardClick(StringResourceIds.autoDebitTitle))
    onEvent(BillingScreenEvent.OpenAutoDebit)
}

/**
 * Tracks the interaction under the digital-bill label, then opens the digital bill.
 */
private fun onHelpOptionClicked(onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TrackOtherManagementsInteractions(StringResourceIds.digitalBillTrackingLabel))
    onEvent(BillingScreenEvent.OpenDigitalBill)
}

/**
 * Tracks the interaction with the payment options title id, then opens the bill web view.
 */
private fun onPaymentOptionClicked(onEvent: (BillingScreenEvent) -> Unit) {
    onEvent(BillingScreenEvent.TackUIInteraction(StringResourceIds.paymentOptionsTitle))
    onEvent(BillingScreenEvent.OpenBillWebView)
}

@Composable
fun BillingScreen(
    modifier: Modifier,
    content: BillingContentComponentUIState,
    onEvent: (BillingScreenEvent) -> Unit,
    onScreenAction: (ScreenAction) -> Unit,
    onBillingUi: (BillingUiEvent) -> Unit,
    showChat: Boolean,
    showChatAtTop: Boolean,
    showHelp: Boolean,
    country: String
) {

    // The whole screen scrolls as one column at full width, so every section below shares a single
    // scroll state.
    Column(modifier = modifier
        .verticalScroll(rememberScrollState())
        .fillMaxWidth()) {

        val item = content.billingDataContent.autoDebit
        // Only HARD_REJECTION_REASON shows the error alert and its impression event; a null
        // autoDebit or any other status adds nothing.
        when (item?.rejectedStatus) {
            RejectedStatus.HARD_REJECTION_REASON -> {
                with(onEvent) {
                    this(BillingScreenEvent.TrackBillingBannerImpression(StringResourceIds.hardRejectionTrackingLabel))
                }
                AlertBanner(
                    modifier = Modifier,
                    AlertBannerModel(
                        title = stringResource(StringResourceIds.hardRejectionTitle),
                        description = stringResource(StringResourceIds.hardRejectionDescription),
                        styleType = AlertStyle.ERROR
                    )
                )
            }
            else -> Unit
        }
        // With empty billing, the screen tracks the empty state and draws the card directly. This
        // skips the banners and the null-billing check, so no generic error is raised on this
        // path.
        when (content.billingDataContent.emptyBilling) {
            true -> {
                onEvent(BillingScreenEvent.TrackEmptyScreen)
                SetBillingComponent(content, onBillingUi)
            }
            else -> {
                // The banner gets the auto-debit-in-process flag and the payment delay state, plus
                // two lambdas that wrap each banner message it reports into a tracking event.
                BillingBanner(Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                    content.autoDebitInProcess,
                    content.paymentDelayBannerState,
                    trackAutoDebitBannerImpression = { bannerMessage: String ->
                        with(onEvent) {
                            this(BillingScreenEvent.TrackAutomaticDebitBannerImpression(bannerMessage, StringResourceIds.automaticDebitBannerLabel))
                        }
                    },
                    trackBillingBannerImpression = { bannerMessage: String ->
                        with(onEvent) {
                            this(BillingScreenEvent.TrackBillingBannerImpressionMessage(bannerMessage))
                        }
                    }
                )
                // This path can send the generic error action instead of drawing content when
                // billing is null.
                SetDataPendingBalance(content, onEvent, onScreenAction, onBillingUi)
            }
        }

        content.martechBannerData?.run {
            // The title and description are joined with one space and used as the label for both
            // the impression and the interaction; for example, title "A" and description "B" give
            // "A B".
            val data = "${this.title} ${this.description}"
            showLeadingBanner(Modifier.padding(horizontal = 16.dp, vertical = 16.dp), DrawableIds.PHONE, this.title,
                description = this.description,
                action = {
                    onEvent(BillingScreenEvent.TrackMartechBannerInteraction(data))
                    onEvent(BillingScreenEvent.ResolveRedirection(this))
                })
            // The impression is sent after the banner call on every composition while marketing
            // data is present.
            onEvent(BillingScreenEvent.TrackMartechBannerImpression(data))
        }

        // The options section is always drawn last, whatever the billing and banner state.
        BillingOptions(showChat, showChatAtTop, showHelp, content.turnOffAdhereAutoDebit, country, onEvent)
    }
}

/**
 * Maps each UiState variant to host actions, and renders content only for SuccessState.
 */
@Composable
fun BillingScreenStart(
    modifier: Modifier = Modifier,
    billingResponse: UiState<BillingContentComponentUIState>,
    lightBaseScreenActions: (ScreenAction) -> Unit,
    billingActions: (BillingScreenEvent) -> Unit,
    billingContentComponentActions: (BillingUiEvent) -> Unit,
    showChat: Boolean,
    showChatAtTop: Boolean,
    showHelp: Boolean,
    country: String
) {
    when (billingResponse) {
        is BusinessErrorResponse, is BasicEmptyResponse, is ErrorResponse -> {
            with(lightBaseScreenActions) {
                this(ScreenAction.OnHideLoader)
                this(ScreenAction.OnGenericError())
            }
        }

        is LoadingState -> {
            lightBaseScreenActions.invoke(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            // The loader is hidden before the screen is drawn with the success data.
            lightBaseScreenActions.invoke(ScreenAction.OnHideLoader)
            BillingScreen(modifier, billingResponse.data, billingActions, lightBaseScreenActions, billingContentComponentActions, showChat, showChatAtTop, showHelp, country)
        }
    }
}
