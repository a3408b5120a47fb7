/*
 * Binds each QuotaReset to an inflated row that shows its amount and cost. The background marks
 * the selected option. Selection is read from the items, so moving the highlight means changing
 * isSelected and notifying the adapter.
 */
package ar.com.zalvafen.galnorix.view.quota.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import databinding.ItemResetQuotaBinding

/**
 * The quota-reset options side by side; the selected one is drawn apart, a tap goes to onClick.
 * type is the line's market (prepago, pospago, abono).
 */
class ResetQuotaAdapter(
    private val list: List<QuotaReset>,
    private val type: String,
    private val onClick: (QuotaReset) -> Unit
) : RecyclerView.Adapter<ResetQuotaAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemResetQuotaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemResetQuotaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.amountText.text = item.amountWithUnit
        holder.binding.costText.text = item.costWithUnit.formatted
        holder.binding.root.isEnabled = item.isEnable
        holder.binding.root.setBackgroundColor(if (item.isSelected) SELECTED else UNSELECTED)
        // The listener checks isEnable itself instead of relying on the root's enabled state.
        holder.binding.root.setOnClickListener { if (item.isEnable) onClick(item) }
    }

    private companion object {
        /**
         * The literals are larger than Int.MAX_VALUE, so they are Longs; toInt keeps the same 32
         * bits, with FF alpha, so both colours are opaque.
         */
        const val SELECTED = 0xFFB3D7FF.toInt()
        const val UNSELECTED = 0xFFEEEEEE.toInt()
    }
}
