package z5

import ar.com.zalvafen.galnorix.api.model.CensusBenefit

/** One row of the census benefits list: the services that earn the discount and its amount. */
data class CensusServiceItem(val title: String, val amount: String)

object CensusServiceMapper {
    fun map(benefits: List<CensusBenefit>): List<CensusServiceItem> =
        benefits.map { CensusServiceItem("${it.mainService} + ${it.additionalService}", it.amount.formatted) }
}
