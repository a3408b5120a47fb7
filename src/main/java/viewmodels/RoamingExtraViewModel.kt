package viewmodels

import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtraType
import G5.ExtrasModel
import h4.AnalyticsInteractor
import I4.SuccessResult

/**
 * The prepaid line's roaming extras: the line's extras, of which the roaming ones are listed, the
 * chosen one and the analytics of the list.
 */
class RoamingExtraViewModel(
    private val model: ExtrasModel,
    analytics: AnalyticsInteractor
) : RoamingExtraListViewModel<ExtraDetailPrepaid>(analytics) {

    override suspend fun load(line: String) =
        (model.getExtrasPrepaid(line) as? SuccessResult)?.data?.offers?.filter { it.type == ExtraType.ROAMING }

    fun trackPackSelected(pack: ExtraDetailPrepaid, section: String, label: String) =
        analytics.trackUIInteractionComponent(pack.name, label, section)
}
