package viewmodel

import app.packs2.PrepaidPackService
import app.roaming.RoamingPrepaidPacksTracker
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import roaming.viewmodel.PacksRoamingViewModel
import user.MobileUser

/**
 * The prepaid roaming packs of the session's line, with the countries and zone the customer
 * travels to; the list, the pack dialog and the analytics are those of the built roaming packs
 * screen.
 */
class PrepaidRoamingPacksViewModel(
    model: PrepaidPackService,
    interactor: RoamingPrepaidPacksTracker
) : PacksRoamingViewModel(model, interactor) {

    var userProfile: MobileUser? = null
        private set
    var preSelectedCountries: List<String> = emptyList()
        private set
    var selectedCountries: List<String> = emptyList()
        private set
    var query: String = ""
        private set
    var zone: String? = null
        private set

    /** getUiState() under the name the screen reads. */
    @get:JvmName("uiStateValue")
    val uiState get() = getUiState()

    fun setUserProfile(user: MobileUser?) {
        userProfile = user
    }

    /** Setting the line loads its roaming packs. */
    fun setLineNumber(lineNumber: String) = fetchPackListByType(lineNumber)

    fun setPreSelectedCountries(countries: List<String>) {
        preSelectedCountries = countries
    }

    fun updateSelectedCountries(countries: List<String>) {
        selectedCountries = countries
    }

    fun onQueryChanged(query: String) {
        this.query = query
    }

    fun onZoneSelected(zone: String) {
        this.zone = zone
    }

    /** A section shown closed is one without packs: its message is tracked as the empty state. */
    fun onSectionToggled(section: String, expanded: Boolean) {
        if (!expanded) showErrorMessage(section)
    }

    fun trackCheckout(listName: String, label: String) = trackDialogInteraction(listName, label)

    fun trackPacksImpression(packs: List<PackDetailPrepaid>, selectedPackId: String, source: String) =
        sendPackListToAnalytics(packs, selectedPackId, source)

    fun trackPackSelection(pack: PackDetailPrepaid, originScreenName: String, source: String) =
        sendRoamingPackToAnalytics(pack, originScreenName, source)

    /** The chosen pack opens in the detail dialog titled by its origin. */
    fun selectPack(pack: PackDetailPrepaid, origin: String) = showPackDetailDialog(pack, origin)

    /** Closes the dialog, tracking the element of it that was tapped. */
    fun trackEvent(category: String, label: String) = dismissDialog(category, label)

    /** The purchase of the chosen pack has opened: tracked, and the dialog closed. */
    fun clearSelection() {
        trackPurchaseInitiated()
        dismissDialog()
    }
}
