package a8

import adapters.TextRowsAdapter
import android.content.Context
import app.model.ServiceInfo

/**
 * The switch screen's services, one row each (alias or description, the selected one marked); a
 * tap hands on the row's position and service.
 */
class ServiceAdapter(
    items: List<ServiceItem>,
    context: Context,
    onSelect: (Int, ServiceInfo) -> Unit,
) : TextRowsAdapter<ServiceItem>(items, context, { item ->
    val name = item.alias?.takeIf { it.isNotEmpty() } ?: item.service.description.ifEmpty { item.service.serviceId }
    if (item.isSelected) "$name ✓" else name
}, { item, position -> onSelect(position, item.service) }, PADDING) {

    override fun newRow(context: Context) = super.newRow(context).apply { setPadding(PADDING, PADDING, PADDING, PADDING) }

    private companion object {
        const val PADDING = 24
    }
}
