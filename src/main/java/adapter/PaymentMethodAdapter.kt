package adapter

import adapters.OptionRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit

/**
 * List of the saved cards a scheduled recharge can be paid with: one row a card, showing its brand
 * and number; a tap hands the card to onCardSelected.
 */
class PaymentMethodAdapter(
    context: Context,
    cards: List<PaymentMethodDebit>,
    onCardSelected: (PaymentMethodDebit) -> Unit
) : OptionRowsAdapter<PaymentMethodDebit>(cards, context, { "${it.brand.name} ${it.number}" }, { card, _ -> onCardSelected(card) })
