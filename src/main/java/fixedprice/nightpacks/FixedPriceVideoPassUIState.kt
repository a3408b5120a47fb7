/*
 * Immutable screen state for the fixed-price pass view; its defaults mean no banner, empty pack
 * details and no error.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails

data class FixedPriceVideoPassUIState(
    val bannerAEMData: BannerAEMResponse? = null,
    val packsFixedPriceDetails: PackFixedPriceDetails = PackFixedPriceDetails(),
    val isError: Boolean = false
)
