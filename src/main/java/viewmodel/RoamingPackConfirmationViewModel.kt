package viewmodel

import app.packs2.PrepaidPackService
import app.viewmodel2.ZenvaDorRoamingViewModel
import app.zenvador.RoamingPackScreen
import ar.com.zalvafen.galnorix.api.model.PackDetailBase

/**
 * The confirmation of one roaming pack of the line: its detail, its purchase and their analytics
 * are those of the built prepaid roaming purchase; the bought pack is kept with its transaction.
 */
class RoamingPackConfirmationViewModel(
    packModel: PrepaidPackService,
    interactor: RoamingPackScreen
) : ZenvaDorRoamingViewModel(packModel, interactor) {

    var purchasedPack: PackDetailBase? = null
        private set
    var transactionId: String? = null
        private set

    /** getUiState() under the name the screen reads. */
    @get:JvmName("uiStateValue")
    val uiState get() = getUiState()

    /** The analytics section the error and terms screens carry on. */
    val trackingInfo get() = getAnalyticsConfig()

    fun loadPack(lineNumber: String, extraId: String) = fetchPackDetail(lineNumber, extraId)

    fun purchasePack(lineNumber: String, extraId: String) = buyPack(lineNumber, extraId)

    fun trackAction(element: String) = trackUiInteraction(element)

    fun trackEvent(eventName: String) = trackUiInteraction(eventName)

    fun trackPurchaseSuccess(pack: PackDetailBase) = savePack(pack)

    fun registerPurchase(pack: PackDetailBase, detail: String) {
        purchasedPack = pack
        transactionId = detail
    }
}
