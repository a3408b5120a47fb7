/*
 * Shows the active filter categories as tappable pills in a RecyclerView. updateFilters swaps in a
 * copy of the list and redraws every row. Each pill's click hands its category to onDelete, and
 * the caller must then push the new list back.
 */
package ar.com.zalvafen.galnorix.view.extras.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory

/** The active filters as pills; a tap on a pill removes that filter. */
class ExtraFilterPillAdapter(
    private val onDelete: (ExtraDetailCategory) -> Unit,
) : RecyclerView.Adapter<ExtraFilterPillAdapter.PillViewHolder>() {

    private var filters: List<ExtraDetailCategory> = emptyList()

    class PillViewHolder(val pill: TextView) : RecyclerView.ViewHolder(pill)

    fun updateFilters(list: List<ExtraDetailCategory>) {
        // The copy keeps later changes to the caller's list from shifting positions under the
        // adapter before the next update.
        filters = list.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PillViewHolder(
        TextView(parent.context).apply {
            setPadding(24, 8, 24, 8)
            setBackgroundColor(0xFFE3F2FD.toInt())
            setTextColor(0xFF000000.toInt())
        }
    )

    override fun onBindViewHolder(holder: PillViewHolder, position: Int) {
        val filter = filters[position]
        holder.pill.text = "${filter.name} ✕"
        holder.pill.setOnClickListener { onDelete(filter) }
    }

    override fun getItemCount(): Int = filters.size
}
