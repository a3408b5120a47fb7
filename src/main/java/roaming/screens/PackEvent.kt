/*
 * Gathers the roaming pack screen's display events and user actions into one sealed type, so a
 * handler can switch over every case with a single when. Most cases carry the section or dialog
 * title they happened in, along with the pack, message or element involved.
 */
package roaming.screens

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

sealed class PackEvent {
    data class OnListOfPacksShown(val packs: List<PackFixedPriceDetail>, val section: String) : PackEvent()
    data class OnSelectedPack(val pack: PackFixedPriceDetail, val dialogTitle: String, val section: String) : PackEvent()

    /**
     * Declared as an object because a banner click carries no data, so one shared instance is
     * enough.
     */
    data object OnBannerClicked : PackEvent()

    data class OnCloseButtonClicked(val dialogTitle: String, val element: String) : PackEvent()
    data class OnCancelDialogButtonClicked(val dialogTitle: String, val element: String) : PackEvent()
    data class OnContinueDialogButtonClicked(val dialogTitle: String, val pack: PackFixedPriceDetail) : PackEvent()

    data class OnEmptyCardShown(val message: String) : PackEvent()
    data class OnEmptyCardCountrySelected(val message: String, val section: String) : PackEvent()

    data class OnSearchAction(val input: String) : PackEvent()

    data class OnRemoveCountrySelected(val section: String) : PackEvent()
}
