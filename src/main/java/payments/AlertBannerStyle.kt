package payments

/**
 * Kind of balance warning shown around a bill payment: debt not yet due, debt past due, or an
 * amount in the customer's favour.
 */
enum class AlertBannerStyle {
    NOT_EXPIRED_BILL,
    EXPIRED_BILL,
    FAVORABLE_AMOUNT
}

/**
 * Banner colours of a payment warning: an expired bill is an error, a pending balance a warning
 * and a balance in favour plain information.
 */
fun AlertBannerStyle.getAlertBannerStyle(): app.model.AlertStyle = when (this) {
    AlertBannerStyle.EXPIRED_BILL -> app.model.AlertStyle.ERROR
    AlertBannerStyle.NOT_EXPIRED_BILL -> app.model.AlertStyle.WARNING
    AlertBannerStyle.FAVORABLE_AMOUNT -> app.model.AlertStyle.INFORMATIVE
}
