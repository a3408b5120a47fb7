package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel

/**
 * The census' home services, one row each (alias and address); a tap chooses the home, while selection is enabled
 * (some home already has the census active).
 */
class ServiceAdapter(
    private val context: Context,
    private val services: List<CensusHomeServiceApiModel>,
    private val enableMobileSelection: Boolean,
    private val onSelectService: (CensusHomeServiceApiModel) -> Unit,
) : RecyclerView.Adapter<ServiceAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        setPadding(0, PADDING, 0, PADDING)
    })

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val service = services[position]
        holder.text.text = "${service.alias}\n${service.address.street} ${service.address.streetNumber}"
        holder.text.isEnabled = enableMobileSelection
        holder.text.setOnClickListener { if (enableMobileSelection) onSelectService(service) }
    }

    private companion object {
        const val PADDING = 24
    }
}
