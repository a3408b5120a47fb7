package ui.payment.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Result of a card payment of a bill: approved, or received and still being processed. The amount
 * paid (pesos, plus dollars when paid in dollars) is shown under the title, then the card used.
 */
@Composable
fun PaymentCheckoutSuccessScreen(
    modifier: Modifier = Modifier,
    serviceType: ServiceType,
    isPaymentSuccess: Boolean,
    paymentData: PaymentDataConfirm,
    successMessage: String,
) {
    val checkout = paymentData.dataForPayment
    // The amounts come formatted with their currency ("USD 20,95", "$ 21.999,00").
    val amount = checkout.conversionAmount?.takeIf { paymentData.isDollarSelected }?.value
        ?: checkout.amountToPay.value
    GenericModalMessageScreen(
        modifier = modifier,
        icon = if (isPaymentSuccess) DrawableIds.ic_payment_success else DrawableIds.checkout_success_icon,
        title = stringResource(
            if (isPaymentSuccess) StringResourceIds.paymentSuccessTitle else StringResourceIds.payment_in_progress_title
        ),
        caption = amount,
        description = successMessage,
    )
}
