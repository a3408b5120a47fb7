package a8

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ServiceInfo

/**
 * The switch screen's services, one row each (alias or description, the selected one marked); a
 * tap hands on the row's position and service.
 */
class ServiceAdapter(
    private val items: List<ServiceItem>,
    private val context: Context,
    private val onSelect: (Int, ServiceInfo) -> Unit,
) : RecyclerView.Adapter<ServiceAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        setPadding(PADDING, PADDING, PADDING, PADDING)
    })

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val name = item.alias?.takeIf { it.isNotEmpty() } ?: item.service.description.ifEmpty { item.service.serviceId }
        holder.text.text = if (item.isSelected) "$name ✓" else name
        holder.text.setOnClickListener { onSelect(holder.bindingAdapterPosition, item.service) }
    }

    private companion object {
        const val PADDING = 24
    }
}
