/*
 * Holds one recharge option's title, optional promotion and message, its RechargeOptionType and
 * whether it is enabled.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.RechargeOptionType

data class RechargeItem (
    val title: String,
    val promotion: String?,
    val message: String?,
    val type: RechargeOptionType,
    val isEnable: Boolean
)
