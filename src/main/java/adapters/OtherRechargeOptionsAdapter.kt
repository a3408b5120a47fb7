package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.RechargeDetail

/**
 * List of recharge amounts: one row a recharge option, showing its price; a tap hands the option
 * to onOptionSelected.
 */
class OtherRechargeOptionsAdapter(
    private val options: List<RechargeDetail>,
    private val context: Context,
    private val onOptionSelected: (RechargeDetail) -> Unit
) : RecyclerView.Adapter<OtherRechargeOptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 18f
            setTextColor(0xFFFFFFFF.toInt())
        }
        return OptionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.textView.text = option.price.formatted
        holder.textView.setOnClickListener { onOptionSelected(option) }
    }

    override fun getItemCount(): Int = options.size
}
