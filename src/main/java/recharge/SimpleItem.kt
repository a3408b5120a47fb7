/*
 * Data for one RechargeAdapter row, where a null footer or amount hides that view.
 */
package recharge

data class SimpleItem(
    val title:String,
    val description:String,
    val footer:String? = null,
    val amount:String? = null,
    val singAmount:AmountType = AmountType.UNKNOWN,
)
