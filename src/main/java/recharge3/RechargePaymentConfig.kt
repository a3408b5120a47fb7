/*
 * Holds per-product payment-flow switches for fixed-price and prepaid recharges, one shared flow
 * switch, and an integer cashback percentage.
 */
package recharge3

data class RechargePaymentConfig(
    val isPPayFlowEnabledForFixedPrice: Boolean,
    val isPPayFlowEnabledForPrepaid: Boolean,
    val isPPayCardFlowEnabledForFixedPrice: Boolean,
    val isPPayCardFlowEnabledForPrepaid: Boolean,
    val isCreditCardFlowEnabledForFixedPrice: Boolean,
    val isCreditCardFlowEnabledForPrepaid: Boolean,
    val isMercadoPagoFlowEnabled: Boolean,
    val cashBackPercentage: Int
)
