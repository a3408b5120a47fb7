/*
 * Helpers for the payment screens that compare the amount due with the amount the user will pay.
 * createPaymentWarning builds a PaymentWarning from a banner style chosen by resolveBannerStyle
 * and the formatted absolute difference, or returns null when the amounts match. The composable
 * formatters then turn that style and amount into localized banner text for the regular and
 * success screens.
 */
package payments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.format.money.MoneyFormatter
import app.model.CopperServiceModel
import app.model.HomeServiceModel
import app.model.ServiceInfo
import payments.AlertBannerStyle.EXPIRED_BILL
import payments.AlertBannerStyle.FAVORABLE_AMOUNT
import payments.AlertBannerStyle.NOT_EXPIRED_BILL
import app.res.StringResourceIds
import java.math.BigDecimal
import java.util.Date

/**
 * Must be called during composition because stringResource reads the current resources; a new
 * AlertBannerStyle value needs its own branch here.
 */
@Composable
fun formatWarningBanner(amountToWarn: String, alertBannerStyle: AlertBannerStyle) = when (alertBannerStyle) {
    NOT_EXPIRED_BILL -> stringResource(StringResourceIds.warningBannerNotExpiredBill, amountToWarn)
    EXPIRED_BILL -> stringResource(StringResourceIds.warningBannerExpiredBill, amountToWarn)
    FAVORABLE_AMOUNT -> stringResource(StringResourceIds.warningBannerFavorableAmount, amountToWarn)
}

/**
 * Same mapping as formatWarningBanner, but uses the success-screen string set.
 */
@Composable
fun formatWarningBannerSuccessPaymentScreen(amountToWarn: String, alertBannerStyle: AlertBannerStyle) = when (alertBannerStyle) {
    NOT_EXPIRED_BILL -> stringResource(StringResourceIds.successWarningBannerNotExpiredBill, amountToWarn)
    EXPIRED_BILL -> stringResource(StringResourceIds.successWarningBannerExpiredBill, amountToWarn)
    FAVORABLE_AMOUNT -> stringResource(StringResourceIds.successWarningBannerFavorableAmount, amountToWarn)
}

/**
 * Any ServiceInfo other than HomeServiceModel or CopperServiceModel yields an empty string.
 */
fun accountIdOrEmpty(accountService: ServiceInfo): String {
    return when (accountService) {
        is HomeServiceModel -> accountService.description
        is CopperServiceModel -> accountService.description
        else -> String()
    }
}

fun createPaymentWarning(
    dueAmount: BigDecimal,
    amountToPay: BigDecimal,
    expirationDate: Date
): PaymentWarning? {
    // abs gives the same positive gap for underpaying and overpaying: with 100 due, paying 80 or
    // 120 both give 20.
    val difference = amountToPay.subtract(dueAmount).abs()
    // The > operator uses compareTo, so a zero difference at any scale, such as 0.00, returns
    // null.
    return if (difference > BigDecimal(0)) {
        PaymentWarning(
            resolveBannerStyle(dueAmount, amountToPay, expirationDate),
            MoneyFormatter.formatDollars(difference)
        )
    } else {
        null
    }
}

fun resolveBannerStyle(
    dueAmount: BigDecimal,
    amountToPay: BigDecimal,
    expirationDate: Date
) = when {
    // Overpaying is checked before the date, so paying 120 on 100 due is FAVORABLE_AMOUNT even
    // after expiry.
    amountToPay > dueAmount -> FAVORABLE_AMOUNT
    // Compared with the current time; an expiration equal to now falls through to EXPIRED_BILL.
    expirationDate > Date() -> NOT_EXPIRED_BILL
    else -> EXPIRED_BILL
}
