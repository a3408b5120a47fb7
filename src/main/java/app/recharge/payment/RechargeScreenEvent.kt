package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.BannerNewAction
import ar.com.zalvafen.galnorix.api.model.RechargeOptionType

/**
 * What the person does on the recharge landing; element is the tapped text, for tracking.
 */
sealed class RechargeScreenEvent {
    data class OnHistoricalRechargeClick(val element: String) : RechargeScreenEvent()

    data class OnPromotionBannerClick(
        val title: String,
        val description: String,
        val action: BannerNewAction?,
    ) : RechargeScreenEvent()

    data class OnRechargeOptionClick(
        val rechargeOptionType: RechargeOptionType,
        val element: String,
    ) : RechargeScreenEvent()
}
