/*
 * Holds the recharge landing screen's options, empty by default, and an optional historical
 * recharge text.
 */
package ar.com.zalvafen.galnorix.view.model

data class RechargeLandingContent(
    val rechargeOptions: List<RechargeOptionContent> = emptyList(),
    val historicalRecharge: String? = null
)
