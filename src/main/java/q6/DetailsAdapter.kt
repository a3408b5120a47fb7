/*
 * Shows a fixed list of consumption details in a RecyclerView, with rows built in code:
 * onCreateViewHolder makes a horizontal row, the holder adds its two text views, and
 * onBindViewHolder fills them from the detail at that position.
 */
package q6

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.Detail

/** Rows of a consumption's details: each row's description and its cost. */
class DetailsAdapter(private val details: List<Detail>) : RecyclerView.Adapter<DetailsAdapter.DetailViewHolder>() {

    /**
     * The holder creates its two text views and adds them in init, so each row owns one
     * description and one cost view.
     */
    class DetailViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val description = TextView(row.context)
        val cost = TextView(row.context)

        init {
            // Zero width with weight 1 lets the description take the row's free width, so the cost
            // sits after it at its own wrapped size.
            row.addView(description, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(cost)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return DetailViewHolder(row)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val detail = details[position]
        holder.description.text = detail.description
        holder.cost.text = detail.cost.formatted
    }

    override fun getItemCount(): Int = details.size
}
