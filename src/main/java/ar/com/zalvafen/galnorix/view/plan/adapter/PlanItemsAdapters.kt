package ar.com.zalvafen.galnorix.view.plan.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.ItemDetail

/**
 * Rows of the plan screen's lists: each detail's title, then its items' titles and values.
 */
open class PlanItemsAdapter(private val items: List<ItemDetail>, private val context: Context) :
    RecyclerView.Adapter<PlanItemsAdapter.RowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(TextView(context).apply { setPadding(0, 8, 0, 8) })

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val detail = items[position]
        val lines = listOf(detail.title) + detail.items.map { "${it.title} ${it.value}".trim() }
        holder.text.text = lines.filter { it.isNotEmpty() }.joinToString("\n")
    }

    override fun getItemCount() = items.size

    class RowViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}

/** The rates that the plan's summary lists. */
class SummaryAdapter(items: List<ItemDetail>, context: Context) : PlanItemsAdapter(items, context)

/** The roaming title with its status, then the roaming details. */
class RoamingAdapter(items: List<ItemDetail>, context: Context) : PlanItemsAdapter(items, context)

/** The line's active packs. */
class PacksAdapter(items: List<ItemDetail>, context: Context) : PlanItemsAdapter(items, context)

/** The line's active passes. */
class PassesAdapter(items: List<ItemDetail>, context: Context) : PlanItemsAdapter(items, context)

/** The benefits that the plan includes. */
class BenefitsAdapter(items: List<ItemDetail>, context: Context) : PlanItemsAdapter(items, context)
