package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit

/**
 * List of the saved cards a scheduled recharge can be paid with: one row a card, showing its brand
 * and number; a tap hands the card to onCardSelected.
 */
class PaymentMethodAdapter(
    private val context: Context,
    private val cards: List<PaymentMethodDebit>,
    private val onCardSelected: (PaymentMethodDebit) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.CardViewHolder>() {

    class CardViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 18f
        }
        return CardViewHolder(textView)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        holder.textView.text = "${card.brand.name} ${card.number}"
        holder.textView.setOnClickListener { onCardSelected(card) }
    }

    override fun getItemCount(): Int = cards.size
}
