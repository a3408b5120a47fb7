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
