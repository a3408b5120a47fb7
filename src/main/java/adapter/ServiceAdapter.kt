package adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel

/**
 * The census' home services, one row each (alias and address); a tap chooses the home, while selection is enabled
 * (some home already has the census active).
 */
class ServiceAdapter(
    context: Context,
    services: List<CensusHomeServiceApiModel>,
    private val enableMobileSelection: Boolean,
    onSelectService: (CensusHomeServiceApiModel) -> Unit,
) : TextRowsAdapter<CensusHomeServiceApiModel>(
    services, context, { "${it.alias}\n${it.address.street} ${it.address.streetNumber}" },
    { service, _ -> if (enableMobileSelection) onSelectService(service) }, padding = 24,
) {

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.text.isEnabled = enableMobileSelection
    }
}
