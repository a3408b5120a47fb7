package adapter

import adapters.TextRowsAdapter
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.HomePromotion

/**
 * The home service's promotions: each one's name and description.
 */
class PromotionsAdapter(context: Context, val promotions: List<HomePromotion>) : TextRowsAdapter<HomePromotion>(
    promotions, context, { promotion -> listOf(promotion.name, promotion.description).filter { it.isNotEmpty() }.joinToString("\n") }
)
