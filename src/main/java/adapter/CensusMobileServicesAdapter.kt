package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.CensusMobileService

/** The census' mobile services of the home, one row each: the line's alias and number. */
class CensusMobileServicesAdapter(
    private val context: Context,
    private val services: List<CensusMobileService>,
) : RecyclerView.Adapter<CensusMobileServicesAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        setPadding(0, PADDING, 0, PADDING)
    })

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val service = services[position]
        holder.text.text = "${service.alias}\n${service.serviceId}"
    }

    private companion object {
        const val PADDING = 24
    }
}
