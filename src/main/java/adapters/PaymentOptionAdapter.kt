package adapters

import android.content.Context
import ar.com.zalvafen.galnorix.view.model.PaymentOption

/**
 * List of the ways to pay a recharge: one row an option, its title; a tap hands the option to
 * onOptionSelected.
 */
class PaymentOptionAdapter(
    options: List<PaymentOption>,
    context: Context,
    onOptionSelected: (PaymentOption) -> Unit
) : OptionRowsAdapter<PaymentOption>(
    options, context, { context.getString(it.title) }, { option, _ -> onOptionSelected(option) }
)
