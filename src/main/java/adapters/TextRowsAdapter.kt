package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows each item as a row of text, padding pixels above and below; where there is an
 * onSelected, a tap on a row hands it the row's item and position.
 */
open class TextRowsAdapter<T>(
    private val items: List<T>,
    private val context: Context,
    private val text: (T) -> CharSequence,
    private val onSelected: ((T, Int) -> Unit)? = null,
    private val padding: Int = 8,
) : RecyclerView.Adapter<TextRowsAdapter.RowViewHolder>() {

    class RowViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    protected open fun newRow(context: Context) = TextView(context).apply { setPadding(0, padding, 0, padding) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(newRow(context))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = text(item)
        onSelected?.let { select -> holder.text.setOnClickListener { select(item, holder.bindingAdapterPosition) } }
    }

    override fun getItemCount() = items.size
}

/** A list of options to choose from: full-width rows in large text, 16 dp around it. */
open class OptionRowsAdapter<T>(
    items: List<T>,
    context: Context,
    text: (T) -> CharSequence,
    onSelected: (T, Int) -> Unit,
) : TextRowsAdapter<T>(items, context, text, onSelected) {

    override fun newRow(context: Context) = TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        textSize = 18f
    }
}
