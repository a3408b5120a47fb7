/*
 * Maps a fixed-price pack's type and category to the string resource id of its title.
 */
package packsformat

import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.OptionPackType

/**
 * A fixed-price pack's title as the purchase shows and records it, from its type and category.
 */
object PacksFormatter {

    data class PackCategory(val type: OptionPackType, val category: String?)

    data class PackDisplayInfo(val packTitle: Int)

    fun getPackCategory(pack: FixedPricePackDetail): PackCategory = PackCategory(pack.type, pack.category)

    fun getPackDisplayInfo(category: PackCategory): PackDisplayInfo = PackDisplayInfo(
        when (category.type) {
            /**
             * Passes are picked by category: "video" gives video_pass_title, while a null or
             * unlisted category gives pass_title. Roaming has its own title, and every other type
             * gets pack_title.
             */
            OptionPackType.PASSES -> when (category.category) {
                "flow" -> R.string.flow_pass_title
                "video" -> R.string.video_pass_title
                else -> R.string.pass_title
            }
            OptionPackType.ROAMING -> R.string.roaming_title
            else -> R.string.pack_title
        }
    )
}
