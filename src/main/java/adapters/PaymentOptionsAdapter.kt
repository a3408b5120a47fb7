package adapters

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PaymentOption

/**
 * List of the ways to pay: one row an option, its title over its description; a tap hands the
 * option to onOptionSelected.
 */
class PaymentOptionsAdapter(
    options: List<PaymentOption>,
    context: Context,
    onOptionSelected: (PaymentOption) -> Unit
) : OptionRowsAdapter<PaymentOption>(
    options, context, { "${it.title}\n${it.description.message}" }, { option, _ -> onOptionSelected(option) }
)
