package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.PlanDetail

/**
 * Lists the sections of a plan's detail: each section's title, then its details with their items'
 * titles and values.
 */
class PlanDetailAdapter(private val context: Context, private val planDetail: PlanDetail) :
    RecyclerView.Adapter<PlanDetailAdapter.SectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(TextView(context).apply { setPadding(0, 16, 0, 16) })

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = planDetail.details[position]
        val lines = listOf(section.title) + section.items.flatMap { detail ->
            listOf(detail.title) + detail.items.map { "${it.title} ${it.value}".trim() }
        }
        holder.text.text = lines.filter { it.isNotEmpty() }.joinToString("\n")
    }

    override fun getItemCount() = planDetail.details.size

    class SectionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
