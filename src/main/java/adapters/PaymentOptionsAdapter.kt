package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.PaymentOption

/**
 * List of the ways to pay: one row an option, its title over its description; a tap hands the
 * option to onOptionSelected.
 */
class PaymentOptionsAdapter(
    private val options: List<PaymentOption>,
    private val context: Context,
    private val onOptionSelected: (PaymentOption) -> Unit
) : RecyclerView.Adapter<PaymentOptionsAdapter.OptionViewHolder>() {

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
        holder.textView.text = "${option.title}\n${option.description.message}"
        holder.textView.setOnClickListener { onOptionSelected(option) }
    }

    override fun getItemCount(): Int = options.size
}
