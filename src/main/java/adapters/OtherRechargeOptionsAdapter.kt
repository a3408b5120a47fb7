package adapters

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.RechargeDetail

/**
 * List of recharge amounts: one row a recharge option, showing its price in white; a tap hands the
 * option to onOptionSelected.
 */
class OtherRechargeOptionsAdapter(
    options: List<RechargeDetail>,
    context: Context,
    onOptionSelected: (RechargeDetail) -> Unit
) : OptionRowsAdapter<RechargeDetail>(options, context, { it.price.formatted }, { option, _ -> onOptionSelected(option) }) {

    override fun newRow(context: Context) = super.newRow(context).apply { setTextColor(0xFFFFFFFF.toInt()) }
}
