/*
 * Events from a prepaid roaming pack list screen, covering banner taps, dialog buttons, and which
 * packs or empty card were shown. Being sealed lets a when over them be exhaustive.
 */
package roaming.screens

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid

sealed class RoamingPackListEvent {
    data object OnBannerClicked : RoamingPackListEvent()
    /**
     * Cancel and close events carry the dialog title and an element string, not a pack.
     */
    data class OnCancelDialogButtonClicked(val dialogTitle: String, val element: String) :
        RoamingPackListEvent()

    data class OnCloseButtonClicked(val dialogTitle: String, val element: String) :
        RoamingPackListEvent()

    data class OnContinueDialogButtonClicked(val dialogTitle: String, val pack: PackDetailPrepaid) :
        RoamingPackListEvent()

    data class OnEmptyCardShown(val message: String) : RoamingPackListEvent()
    data class OnListOfPacksShown(val packs: List<PackDetailPrepaid>, val section: String) :
        RoamingPackListEvent()
    /**
     * Selection carries the pack together with the dialog title and the list section it came from.
     */
    data class OnSelectedPack(val pack: PackDetailPrepaid, val dialogTitle:String, val section: String) :
        RoamingPackListEvent()
}
