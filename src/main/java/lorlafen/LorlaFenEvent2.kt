/*
 * Events a pack list screen sends to its handler: a pack click with its position and the whole
 * list, the loaded list, and an empty-state message.
 */
package lorlafen

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid

/**
 * Actions for LorlaFen
 */

sealed class LorlaFenEvent2 {
    data class OnPackClicked(
        val index: Int,
        val pack: PackDetailPrepaid,
        val listOfPacks: List<PackDetailPrepaid>
    ) :
        LorlaFenEvent2()

    data class OnPacksLoaded(
        val listOfPacks: List<PackDetailPrepaid>
    ) :
        LorlaFenEvent2()

    data class OnTrackEmptyState(val message: Int) :
        LorlaFenEvent2()
}
