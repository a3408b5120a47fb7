package app.available

import androidx.annotation.StringRes
import app.galnorix.ui.PackEvent
import ar.com.zalvafen.galnorix.R

/**
 * The buy-pack link of the availables card; a roaming line goes to the roaming packs.
 */
enum class BuyPackAction(@StringRes val titleRes: Int) {
    BUY_PACK(R.string.available_detail_buy_pack);

    fun toPackEvent(element: String, component: String, isRoaming: Boolean): PackEvent =
        if (isRoaming) PackEvent.OnRoamingBuyPackClick(element, component, true)
        else PackEvent.OnBuyPackClick(element, component, false)

    companion object {
        val defaultAction = BUY_PACK
    }
}
