package adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.model.PlanDetailBySection

/**
 * Lists the sections of a plan's detail: each section's title, then its details with their items'
 * titles and values.
 */
class PlanDetailAdapter(context: Context, planDetail: PlanDetail) : TextRowsAdapter<PlanDetailBySection>(
    planDetail.details, context, { section ->
        val lines = listOf(section.title) + section.items.flatMap { detail ->
            listOf(detail.title) + detail.items.map { "${it.title} ${it.value}".trim() }
        }
        lines.filter { it.isNotEmpty() }.joinToString("\n")
    }, padding = 16
)
