/*
 * Turns each historical recharge into a display item, one for one and in the same order,
 * formatting the date and reusing the preformatted amount.
 */
package app.recharge.options

import ar.com.zalvafen.galnorix.api.model.HistoricalRecharge
import recharge.SimpleItem
import formatting.DateFormatter

internal class RechargeHistoryMapper {
    companion object {
        fun toHistoryItems(list: List<HistoricalRecharge>) =
            list.map {
                SimpleItem(
                    title = it.title,
                    description = DateFormatter.format(it.date),
                    amount = it.amount.formatted,
                )
            }
    }
}
