/*
 * Lists the actions the prepaid roaming packs list sends to its activity; Screen builds several of
 * them from list events. Fields keep whatever the event carried, so listName or category may hold
 * a dialog title.
 */
package roamingpacks

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid

/**
 * What the prepaid roaming packs screen asks of its activity.
 */
sealed class PackAction {
    data object FaqClicked : PackAction()
    data class BuyClicked(val listName: String, val pack: PackDetailPrepaid) : PackAction()
    data class PacksShown(val packs: List<PackDetailPrepaid>, val selectedPackId: String) : PackAction()
    data class PackClicked(val pack: PackDetailPrepaid, val originScreenName: String, val origin: String) : PackAction()
    data class HomeClicked(val category: String, val label: String) : PackAction()
    data class QueryChanged(val query: String) : PackAction()
    data class TrackEvent(val category: String, val label: String) : PackAction()
    /**
     * Screen builds this only from an empty card, with its message as the section and expanded set
     * to false.
     */
    data class SectionToggled(val section: String, val expanded: Boolean) : PackAction()
    data class CountriesChanged(val removedCountry: String?, val selectedCountries: List<String>) : PackAction()
    data class ZoneSelected(val zone: String) : PackAction()
}
