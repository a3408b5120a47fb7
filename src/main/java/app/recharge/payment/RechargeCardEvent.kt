package app.recharge.payment

/**
 * What the card recharge screen does with the amount the user picked once the warning is accepted.
 */
sealed class RechargeCardEvent {
    data object OnNavigateToPayment : RechargeCardEvent()
}
