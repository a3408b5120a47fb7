package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

/**
 * List of card recharge amounts: one row an option, showing its credit; a tap hands the option
 * and its position to onOptionSelected.
 */
class RechargeOptionsAdapter(
    private val options: List<CardRechargeOption>,
    private val context: Context,
    private val onOptionSelected: (CardRechargeOption, Int) -> Unit
) : RecyclerView.Adapter<RechargeOptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 18f
        }
        return OptionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.textView.text = option.creditAmount.formatted
        holder.textView.setOnClickListener { onOptionSelected(option, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = options.size
}
