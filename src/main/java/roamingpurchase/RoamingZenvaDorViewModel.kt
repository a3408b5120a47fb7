package roamingpurchase

import app.packs2.PrepaidPackService
import app.viewmodel2.ZenvaDorRoamingViewModel
import app.zenvador.RoamingPackScreen
import ar.com.zalvafen.galnorix.api.model.PackDetailBase

/**
 * The purchase of one roaming pack of the line: its detail, its purchase and their analytics are
 * those of the built prepaid roaming purchase; the pack whose detail arrived is the selection.
 */
class RoamingZenvaDorViewModel(
    packModel: PrepaidPackService,
    interactor: RoamingPackScreen
) : ZenvaDorRoamingViewModel(packModel, interactor) {

    var ownerName: String = ""
        private set
    var selection: PackDetailBase? = null
        private set

    fun setOwnerName(name: String) {
        ownerName = name
    }

    fun loadPack(serviceId: String, extraId: String) = fetchPackDetail(serviceId, extraId)

    fun uiState() = getUiState()

    fun trackAction(title: String) = trackUiInteraction(title)

    fun purchasePack(serviceId: String, extraId: String) = buyPack(serviceId, extraId)

    fun updateSelection(selection: PackDetailBase) {
        this.selection = selection
        savePack(selection)
    }

    /** The screens opened from the purchase are titled by the selected pack's name. */
    fun header() = Header(selection?.name.orEmpty())

    data class Header(val title: String)
}
