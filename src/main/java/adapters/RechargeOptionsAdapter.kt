package adapters

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

/**
 * List of card recharge amounts: one row an option, showing its credit; a tap hands the option
 * and its position to onOptionSelected.
 */
class RechargeOptionsAdapter(
    options: List<CardRechargeOption>,
    context: Context,
    onOptionSelected: (CardRechargeOption, Int) -> Unit
) : OptionRowsAdapter<CardRechargeOption>(options, context, { it.creditAmount.formatted }, onOptionSelected)
