/*
 * Shows one row per family in the home status model, with the family's name and its status name.
 * getItemCount and onBindViewHolder both read model.families, so the row count and the contents
 * stay in step. Rows never respond to taps.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.HomeStatusApiModel
import databinding.ItemServiceStatusBinding

/** One row per service family of the home status: its name and its state. */
class ServiceStatusAdapter(
    private val context: Context,
    private val model: HomeStatusApiModel,
) : RecyclerView.Adapter<ServiceStatusAdapter.Holder>() {

    class Holder(val binding: ItemServiceStatusBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemServiceStatusBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = model.families.size

    /**
     * Each bind sets both texts again, so a recycled row never keeps another family's values.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val family = model.families[position]
        holder.binding.serviceStatusName.text = family.name
        holder.binding.serviceStatusDescription.text = family.status.name
    }
}
