package adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.CensusMobileService

/** The census' mobile services of the home, one row each: the line's alias and number. */
class CensusMobileServicesAdapter(
    context: Context,
    services: List<CensusMobileService>,
) : TextRowsAdapter<CensusMobileService>(services, context, { "${it.alias}\n${it.serviceId}" }, padding = 24)
