package splitter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import services.AccountService

/**
 * Rows of a service choice list: each service's alias or description and its id; a tap hands the
 * service to onClick.
 */
class SplitterAdapter(
    private val context: Context,
    private val services: List<AccountService>,
    private val onClick: (AccountService) -> Unit,
) : RecyclerView.Adapter<SplitterAdapter.ServiceViewHolder>() {

    class ServiceViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val row = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 16f
        }
        return ServiceViewHolder(row)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val accountService = services[position]
        val service = accountService.service
        val name = service.alias.ifBlank { service.description }
        holder.textView.text = listOf(name, accountService.id).filter { it.isNotBlank() }.joinToString("\n")
        holder.textView.setOnClickListener { onClick(accountService) }
    }

    override fun getItemCount(): Int = services.size
}
