/*
 * Turns consumption details into SimpleItem rows. The footer is chosen by consumption type, and
 * the amount sign depends on whether the entry is a recharge credit.
 */
package consumption.mapping

import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import formatting.DateFormatter
import datasize.DataSizeFormatter
import recharge.AmountType
import recharge.SimpleItem

class ConsumptionMapper {
    companion object {
        fun toConsumptionItems(list: List<ConsumptionDetail>): List<SimpleItem> {
            // A missing description or date becomes "". For "voz" the footer is the formatted used
            // value, for "internet" the used amount is formatted automatically, and any other type
            // has no footer. Recharge credits get the UNKNOWN sign and all other entries get PLUS.
            return list.map {
                SimpleItem(
                    title = it.description ?: "",
                    description = it.date?.let { date -> DateFormatter.format(date) } ?: "",
                    footer = when(it.type){
                        "voz" -> it.used?.formatted
                        "internet" -> it.used?.amount?.let { amount ->
                            DataSizeFormatter.formatAuto(amount, true)
                        }
                        else -> null
                    },
                    amount = it.cost.formatted,
                    singAmount = if (it.isRechargeCredit) AmountType.UNKNOWN else AmountType.PLUS,
                )
            }
        }
    }
}
