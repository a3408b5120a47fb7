package viewmodels

import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import h4.AnalyticsInteractor
import I4.SuccessResult
import x4.RoamingRepository

/**
 * The fixed-price line's roaming extras: the list, the chosen one and the analytics of the list.
 */
class RoamingExtraFixedPriceViewModel(
    private val repository: RoamingRepository,
    analytics: AnalyticsInteractor
) : RoamingExtraListViewModel<ExtraFixedPriceDetail>(analytics) {

    override suspend fun load(line: String) =
        (repository.fetchExtraList(line, "roaming") as? SuccessResult)?.data?.offers

    fun trackPackSelected(pack: ExtraFixedPriceDetail, section: String, label: String) =
        analytics.trackUIInteractionComponent(pack.name, label, section)
}
