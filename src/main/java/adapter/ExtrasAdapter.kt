/*
 * Builds each row in code as a vertical layout with a title text above a description text. The
 * holder keeps direct references to the three views, so binding only sets text and a click
 * listener.
 */
package adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.Extra
import ar.com.zalvafen.galnorix.api.model.ExtraType

/** The types of extra of a line, a row each with its title and description; a tap opens the type. */
class ExtrasAdapter(
    private val types: List<Extra>,
    private val onTypeClick: (ExtraType) -> Unit,
) : RecyclerView.Adapter<ExtrasAdapter.ViewHolder>() {

    /**
     * The holder keeps the row and both texts, so binding needs no view lookups.
     */
    class ViewHolder(val row: LinearLayout, val title: TextView, val description: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 24, 0, 24)
            // The row uses RecyclerView.LayoutParams because the RecyclerView is its direct
            // parent.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        /**
         * The colour literal is above Int.MAX_VALUE, so Kotlin reads it as a Long and toInt is
         * needed before passing it as an ARGB int.
         */
        val title = TextView(context).apply { setTextColor(0xFF000000.toInt()) }
        val description = TextView(context).apply { setTextColor(0xFF424242.toInt()) }
        row.addView(title)
        row.addView(description)
        return ViewHolder(row, title, description)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val extra = types[position]
        holder.title.text = extra.title
        holder.description.text = extra.description
        // A null type is handed on as ExtraType.UNKNOWN, so the callback always gets a non-null
        // type. The type is resolved at tap time from the extra captured when the row was bound.
        holder.row.setOnClickListener { onTypeClick(extra.type ?: ExtraType.UNKNOWN) }
    }

    override fun getItemCount(): Int = types.size
}
