package screen

/**
 * Title of the other-recharge options screens (card options, SOS options); their analytics screen
 * name.
 */
data class OtherRechargeTitle(val value: String)
