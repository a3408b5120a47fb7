/*
 * Shows a fixed list of label/value pairs, one item_detail row each. A holder finds its two text
 * views once, and each bind copies the item at that position into them.
 */
package detaillist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R

/** A details list: each item's label over its value. */
class DetailItemAdapter(
    private val context: Context,
    private val items: List<DetailItem>,
) : RecyclerView.Adapter<DetailItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without detailLabel or detailValue fail when the holder is built,
         * not later during binding.
         */
        val label: TextView = view.findViewById<TextView>(R.id.detailLabel)!!
        val value: TextView = view.findViewById<TextView>(R.id.detailValue)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = items[position].label
        // A null value becomes empty text, so a recycled row never keeps the previous item's
        // value.
        holder.value.text = items[position].value.orEmpty()
    }
}
