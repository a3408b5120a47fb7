package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.PaymentMethodAdapter
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit

/**
 * The saved cards of the older card recharge's payment selection, one row a card, and under them
 * the row that adds a new card; a recharge with nothing to pay offers no new card.
 */
class PaymentMethodListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val cards = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val addCard = TextView(context).apply {
        setText(R.string.saved_cards_add_card)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        orientation = VERTICAL
        addView(cards)
        addView(addCard)
    }

    fun initialize(
        paymentMethods: List<PaymentMethodDebit>,
        selectMethodUI: (PaymentMethodDebit) -> Unit,
        onAddCardAction: () -> Unit,
        isRechargeZeroDue: Boolean,
    ) {
        cards.adapter = PaymentMethodAdapter(context, paymentMethods, selectMethodUI)
        addCard.setOnClickListener { onAddCardAction() }
        addCard.visibility = if (isRechargeZeroDue) GONE else VISIBLE
    }
}
