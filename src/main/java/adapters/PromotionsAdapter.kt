package adapters

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.Promotion

/**
 * The plan's promotions: each one's description and period.
 */
class PromotionsAdapter(context: Context, promotions: List<Promotion>) :
    TextRowsAdapter<Promotion>(promotions, context, { listOfNotNull(it.description, it.period).joinToString("\n") })
