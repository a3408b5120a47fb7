package ar.com.zalvafen.galnorix.view.plan.adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.ItemDetail

/**
 * Rows of the plan screen's lists: each detail's title, then its items' titles and values.
 */
open class PlanItemsAdapter(items: List<ItemDetail>, context: Context) : TextRowsAdapter<ItemDetail>(items, context, { detail ->
    val lines = listOf(detail.title) + detail.items.map { "${it.title} ${it.value}".trim() }
    lines.filter { it.isNotEmpty() }.joinToString("\n")
})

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
