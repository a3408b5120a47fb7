package consumption.mapping

import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import dates.DateFormatter
import datasize.DataSizeFormatter
import recharge.AmountType
import recharge.RechargeItem

class ConsumptionMapper {
    companion object {
        /**
         * One output item per input detail, order kept; an empty list gives an empty list.
         */
        fun toConsumptionItems(list: List<ConsumptionDetail>): List<RechargeItem> {
            return list.map {
                RechargeItem(
                    title = it.description ?: "",
                    date = it.date?.let { date -> DateFormatter.format(date) } ?: "",
                    quantity = when(it.type){
                        "voz" -> it.used?.formatted
                        "internet" -> it.used?.amount?.let { amount ->
                            DataSizeFormatter.formatAuto(amount, true)
                        }
                        else -> null
                    },
                    price = it.cost.formatted,
                    amountType = if (it.isRechargeCredit) AmountType.UNKNOWN else AmountType.PLUS,
                )
            }
        }
    }
}
