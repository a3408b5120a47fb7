package ui

import app.R

/**
 * Colours of a RechargeAdapter row when no style overrides them.
 */
object DefaultValues {
    val titleColorRes: Int get() = R.color.recharge_item_title
    val textColorRes: Int get() = R.color.recharge_item_text
    val lessColorRes: Int get() = R.color.recharge_item_less
    val plusColorRes: Int get() = R.color.recharge_item_plus
}
