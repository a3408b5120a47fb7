/*
 * Holds the pack load state, which starts as LoadingState, plus optional banner text.
 */
package fixedprice.nightpacks

import app.viewmodel.LoadingState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails

data class FixedPriceNightPacksUIState(
    val packsResponse: UiState<PackFixedPriceDetails> = LoadingState(true),
    val aemResponse: String? = null
)
