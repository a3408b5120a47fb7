package helpers

import ar.com.zalvafen.galnorix.api.model.ServiceDetails
import ar.com.zalvafen.galnorix.view.model.HomeBalance
import gauge.GaugeButtonType
import p6.GaugeButtonConfig

/** The home gauge's buttons for a home balance: internet, TV and telephone, those the balance holds. */
object GaugeItemsMapper {
    fun map(balance: HomeBalance): List<GaugeButtonConfig> = listOfNotNull(
        balance.internet?.let { config(GaugeButtonType.INTERNET, it) },
        balance.tv?.let { config(GaugeButtonType.TV, it) },
        balance.phone?.let { config(GaugeButtonType.PHONE, it) },
    )

    private fun config(type: GaugeButtonType, details: ServiceDetails) =
        GaugeButtonConfig(type, details.status, details.name, details.mainProduct, showSeeMoreLink = details.hasDetails)
}
