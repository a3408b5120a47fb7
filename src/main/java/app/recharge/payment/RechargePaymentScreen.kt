/*
 * Shows the payment methods for a recharge and turns a tap into a RechargeNavigationEvent. Loader
 * and error signals go to the host through onScreenAction. The content builds its list of methods
 * from the state's flow flags, and each method is paired with the event it sends. The two card
 * methods share one rule for choosing between saved cards and adding a card.
 */
package app.recharge.payment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.payments.components.AmountToPayContent
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.model.PaymentOption
import ui.components.NavigationCard
import ui.theme.AppColors

/**
 * Payment methods for the chosen recharge: only the methods enabled for the line's market are
 * offered; a card method goes to the saved cards when they loaded, else to adding a card.
 */
@Composable
fun RechargePaymentScreen(
    uiState: BasicResponse<RechargePaymentScreenUiState>,
    onScreenAction: (ScreenAction) -> Unit,
    onNavigationEvent: (RechargeNavigationEvent) -> Unit
) {
    // Each branch uses its own effect key. Loading follows isLoading, an error fires once per
    // error state, and success hides the loader once while that branch stays composed.
    when (uiState) {
        is BasicLoading -> LaunchedEffect(uiState.isLoading) {
            onScreenAction(if (uiState.isLoading) ScreenAction.OnShowLoader else ScreenAction.OnHideLoader)
        }
        is BasicErrorResponse -> LaunchedEffect(uiState) {
            onScreenAction(ScreenAction.OnHideLoader)
            onScreenAction(ScreenAction.OnGenericError())
        }
        is BasicSuccessResponse -> {
            LaunchedEffect(Unit) { onScreenAction(ScreenAction.OnHideLoader) }
            RechargePaymentContent(uiState.body, onNavigationEvent)
        }
        else -> Unit
    }
}

@Composable
private fun RechargePaymentContent(
    state: RechargePaymentScreenUiState,
    onNavigationEvent: (RechargeNavigationEvent) -> Unit
) {
    // Any non-null saved card content, even an empty list, leads to the saved cards screen; null
    // leads to adding a card. The flag tells the target to take only PPay cards.
    val cardEvent = { ppayCard: Boolean ->
        val cards = state.savedCardsState.content
        if (cards != null) RechargeNavigationEvent.OnNavigateToSavedCards(cards, ppayCard, state.taxes)
        else RechargeNavigationEvent.OnNavigateToAddCard(ppayCard)
    }
    // The order is fixed: PPay, PPay card, credit card, MercadoPago. takeIf turns a disabled
    // method into null, and listOfNotNull drops it. For example, with only the credit card and
    // MercadoPago flags set, two cards are drawn. The events are built here, so they reflect the
    // state of this composition.
    val options = listOfNotNull(
        (PaymentOption.PaymentMethodPersonalPay to RechargeNavigationEvent.OnNavigateToPPay).takeIf { state.isPPayFlowEnabled },
        (PaymentOption.PaymentMethodPersonalPayCard to cardEvent(true)).takeIf { state.isPPayCardsFlowEnabled },
        (PaymentOption.PaymentWithCreditCard to cardEvent(false)).takeIf { state.isCreditCardFlowEnabled },
        (PaymentOption.PaymentMethodMercadoPago to RechargeNavigationEvent.OnNavigateToMercadoPago).takeIf { state.isMercadoPagoFlowEnabled }
    )
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth()
    ) {
        // The amount to pay is shown only when a recharge option is set.
        state.rechargeOption?.let { AmountToPayContent(amountToPayModel = AmountToPayModel(it.creditAmount)) }
        Column(modifier = Modifier.padding(top = 16.dp)) {
            // The subtitle and the footer badge are optional and are passed as null when the
            // option has none.
            options.forEach { (paymentOption, event) ->
                NavigationCard(
                    subtitle = paymentOption.subTitle?.let { stringResource(id = it) },
                    startIconRes = paymentOption.icon,
                    showChevron = paymentOption.isArrowIconVisible,
                    showNewPill = paymentOption.isNew,
                    badgeIconRes = paymentOption.footer?.icon,
                    badgeTextRes = paymentOption.footer?.description,
                    title = stringResource(id = paymentOption.title),
                    action = { onNavigationEvent(event) },
                )
            }
        }
        // The help text below the methods always leads to the terms and conditions.
        ClickableText(
            text = AnnotatedString(
                stringResource(id = StringResourceIds.paymentMethodsHelp),
                SpanStyle(color = AppColors.Saffron, textDecoration = TextDecoration.Underline),
            ),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            style = TextStyle(textAlign = TextAlign.Center),
            onClick = { onNavigationEvent(RechargeNavigationEvent.OnNavigateToTermsAndConditions) },
        )
    }
}
