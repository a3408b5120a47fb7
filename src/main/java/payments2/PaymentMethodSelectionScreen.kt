/*
 * Renders the payment method step: a scrollable column with the formatted amount due, a title, one
 * card per payment option and a help link. PaymentMethodSelectionStarScreen sits in front of it.
 * It reads a UiState and then asks the host to show or hide its loader, reports an error, or draws
 * PaymentMethodSelectionScreen. Every user choice leaves through the single
 * paymentMethodSelectionActions callback as a PaymentMethodAction. Which options appear depends
 * only on the two visibility flags passed to getPaymentOptionsForBilling.
 */
package payments2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.model.getPaymentOptionsForBilling
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.format.money.MoneyFormatter
import app.payments.components.AmountToPayContent
import app.res.StringResourceIds
import app.offline.ScreenAction
import ui.components.NavigationCard
import ui.theme.AppColors
import ui.theme.AppTypography
import java.math.BigDecimal

/**
 * Holds no state except the scroll position. The BigDecimal amount becomes display text through
 * MoneyFormatter before it reaches AmountToPayContent.
 */
@Composable
fun PaymentMethodSelectionScreen(
    modifier: Modifier = Modifier,
    amountToPay: BigDecimal,
    showOnlineOptions: Boolean,
    showOfflineOptions: Boolean,
    paymentMethodSelectionActions: (PaymentMethodAction) -> Unit,
) {
    // verticalScroll comes before the paddings, so the padding lies inside the scrolling area and
    // moves with the content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(vertical = 24.dp)
            .fillMaxWidth(),
    ) {
        // 💰️ Monto a pagar
        AmountToPayContent(
            amountToPayModel = AmountToPayModel(MoneyFormatter.instance.toMoney(amountToPay)),
        )
        Text(
            text = stringResource(id = StringResourceIds.paymentMethodsTitle),
            modifier = modifier.padding(top = 24.dp),
            color = AppColors.Indigo,
            style = AppTypography.headline.copy(
                color = AppColors.Indigo,
                fontSize = 18.sp,
            ),
        )
        Column(
            modifier = Modifier.padding(top = 16.dp),
        ) {
            // Each option becomes one card. A missing subTitle gives no subtitle, and a missing
            // footer gives neither badge icon nor badge text. Tapping a card sends
            // OnPaymentMethodSelectionContinue carrying the whole option object.
            getPaymentOptionsForBilling(showOnlineOptions, showOfflineOptions).forEach { paymentOption ->
                NavigationCard(
                    subtitle = paymentOption.subTitle?.let { stringResource(id = it) },
                    startIconRes = paymentOption.icon,
                    showChevron = paymentOption.isArrowIconVisible,
                    showNewPill = paymentOption.isNew,
                    badgeIconRes = paymentOption.footer?.icon,
                    badgeTextRes = paymentOption.footer?.description,
                    title = stringResource(id = paymentOption.title),
                    action = {
                        paymentMethodSelectionActions.invoke(PaymentMethodAction.OnPaymentMethodSelectionContinue(paymentOption))
                    },
                )
            }
        }
        // The whole help text is one underlined Saffron span, and the click offset is ignored. A
        // tap anywhere on it sends the resource id of the terms text for the host to resolve.
        ClickableText(
            text = AnnotatedString(
                stringResource(id = StringResourceIds.paymentMethodsHelp),
                SpanStyle(
                    color = AppColors.Saffron,
                    textDecoration = TextDecoration.Underline,
                ),
            ),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            style = TextStyle(textAlign = TextAlign.Center),
            onClick = {
                paymentMethodSelectionActions.invoke(
                    PaymentMethodAction.OnPaymentMethodSelectionTermsAndConditions(StringResourceIds.paymentMethodsTermsAndConditions),
                )
            },
        )
    }
}

/**
 * Maps the state of the payment methods request onto loader control and screen content. The
 * success payload is not read here, so success and empty draw the same screen.
 */
@Composable
fun PaymentMethodSelectionStarScreen(
    modifier: Modifier = Modifier,
    amountToPay: BigDecimal,
    paymentMethodsResponse: UiState<List<PaymentMethodBill>>,
    showOnlineOptions: Boolean,
    showOfflineOptions: Boolean,
    lightBaseActions: (ScreenAction) -> Unit,
    paymentMethodSelectionActions: (PaymentMethodAction) -> Unit,
) {
    // Callbacks run directly in composition, so a recomposition in the same state repeats the
    // matching call. Both error types only report OnPaymentMethodSelectionErrorResponse and draw
    // nothing.
    when (paymentMethodsResponse) {
        is BusinessErrorResponse -> {
            paymentMethodSelectionActions.invoke(PaymentMethodAction.OnPaymentMethodSelectionErrorResponse)
        }
        is BasicEmptyResponse -> {
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
            PaymentMethodSelectionScreen(
                modifier = modifier,
                amountToPay = amountToPay,
                showOnlineOptions = showOnlineOptions,
                showOfflineOptions = showOfflineOptions,
                paymentMethodSelectionActions = paymentMethodSelectionActions,
            )
        }
        is SuccessState -> {
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
            PaymentMethodSelectionScreen(
                modifier = modifier,
                amountToPay = amountToPay,
                showOnlineOptions = showOnlineOptions,
                showOfflineOptions = showOfflineOptions,
                paymentMethodSelectionActions = paymentMethodSelectionActions,
            )
        }
        is ErrorResponse -> {
            paymentMethodSelectionActions.invoke(PaymentMethodAction.OnPaymentMethodSelectionErrorResponse)
        }
        is LoadingState -> {
            // While loading, only the loader request is sent and no content is composed.
            lightBaseActions.invoke(ScreenAction.OnShowLoader)
        }
    }
}
