/*
 * Shows each detail item's label and value through the shared item_detail layout. updateItems
 * swaps the whole list and redraws every row. The screen calls it when another tab is chosen.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import detaillist.DetailItem

/** The rows of a home service's availables: each item's label over its value. */
class HomeAvailableDetailAdapter(
    private var items: List<DetailItem>,
    private val context: Context,
) : RecyclerView.Adapter<HomeAvailableDetailAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById returns null if the layout has no view with this id, and the !! then throws
         * when the holder is created, not later during binding.
         */
        val label: TextView = view.findViewById<TextView>(R.id.detailLabel)!!
        val value: TextView = view.findViewById<TextView>(R.id.detailValue)!!
    }

    /** Replaces the rows, for another tab of the same screen. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<DetailItem>) {
        // The new list replaces the old one outright, with no diffing, so notifyDataSetChanged
        // rebinds every visible row.
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = items[position].label
        // A null value is shown as empty text, which also clears any value a recycled row still
        // shows.
        holder.value.text = items[position].value.orEmpty()
    }
}
