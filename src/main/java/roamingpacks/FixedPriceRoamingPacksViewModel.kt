package roamingpacks

import app.packs2.FixedPricePackService
import app.roaming.RoamingFixedPacksTracker
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import roaming.viewmodel.RoamingPacksFixedPriceViewModel
import user.MobileUser

/**
 * The fixed-price roaming packs of the session's line, with the countries the customer travels
 * to; the list, the pack dialog and the analytics are those of the built roaming packs screen.
 */
class FixedPriceRoamingPacksViewModel(
    model: FixedPricePackService,
    interactor: RoamingFixedPacksTracker
) : RoamingPacksFixedPriceViewModel(model, interactor) {

    var user: MobileUser? = null
        private set
    var lineNumber: String = ""
        private set
    var preSelectedCountries: List<String> = emptyList()
        private set
    val selectedCountries = mutableListOf<String>()

    val packsState get() = getUiState()

    /** What the purchase and error screens carry on: the roaming flow of the analytics. */
    val purchaseData get() = PurchaseData(getAnalyticsConfig().flow)

    fun setUser(user: MobileUser?) {
        this.user = user
    }

    /** Setting the line loads its roaming packs. */
    fun setLineNumber(lineNumber: String) {
        this.lineNumber = lineNumber
        fetchPackListByType(lineNumber)
    }

    fun setPreSelectedCountries(countries: List<String>) {
        preSelectedCountries = countries
    }

    fun trackCreditSelected(message: String, credit: String) = trackCreditMessage(message, credit)

    fun trackPacksViewed(packs: List<PackFixedPriceDetail>, source: String, eventName: String) =
        sendPackListToAnalytics(packs, source, eventName)

    fun trackPackSelected(packDetail: PackFixedPriceDetail, paymentMethodId: String, eventName: String) =
        sendRoamingPackToAnalytics(packDetail, paymentMethodId, eventName)

    /** The chosen pack opens in the detail dialog titled by the option. */
    fun selectPack(packDetail: PackFixedPriceDetail, option: String) = showPackDetailDialog(packDetail, option)

    /** Closes the dialog; a status and message, when given, are tracked as its interaction. */
    fun updatePurchaseStatus(status: String? = null, message: String? = null) = dismissDialog(status, message)

    fun trackMoreInfo(eventName: String, element: String) = trackDialogInteraction(eventName, element)

    fun selectTab(tab: String) = trackSectionViewed(tab)

    fun selectCountry(country: String) {
        selectedCountries.add(country)
        trackElementTap(country)
    }

    fun removeCountry(position: Int) {
        if (position in selectedCountries.indices) selectedCountries.removeAt(position)
    }

    /** Tracks the message that an empty section shows in place of its packs. */
    fun retry(first: String, second: String) = showMessageInSection(first, second)
}

data class PurchaseData(val roamingInfo: String)
