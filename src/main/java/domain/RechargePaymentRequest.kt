package domain

import ar.com.zalvafen.galnorix.api.model.CreditRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeBenefit

/**
 * What the payment screen is opened with from the card recharge options: the chosen option, its
 * benefit and the best deal.
 */
data class RechargePaymentRequest(
    val option: CreditRechargeOption,
    val benefit: RechargeBenefit?,
    val bestDeal: RechargeBestDeal?
)
