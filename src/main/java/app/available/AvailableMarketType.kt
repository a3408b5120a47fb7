/*
 * Maps a roaming flag and a market string to one of two market kinds. Each kind turns a buy click
 * into the matching PackEvent. Both kinds currently share the same title resource.
 */
package app.available

import androidx.annotation.StringRes
import app.galnorix.ui.PackEvent
import app.res.StringResourceIds

internal sealed class AvailableMarketType(
    @param:StringRes val titleRes: Int
) {
    object ConsumerMarket : AvailableMarketType(StringResourceIds.availableMarketTitle)

    object CorporateMarket : AvailableMarketType(StringResourceIds.availableMarketTitle)

    companion object {
        /**
         * The roaming flag is checked first, so it wins over any market string. The market match
         * is exact and case-sensitive. For example, (false, "abono") gives ConsumerMarket, while
         * (false, "Abono") gives null.
         */
        fun marketTypeOf(
            isRoamingConversionEnabled: Boolean,
            market: String,
        ): AvailableMarketType? =
            when {
                isRoamingConversionEnabled -> CorporateMarket
                market in setOf("prepago", "abono", "pospago") -> ConsumerMarket
                else -> null
            }

        fun defaultMarketType(): AvailableMarketType = ConsumerMarket
    }

    /**
     * The when needs no else branch because the sealed class has exactly these two objects.
     */
    fun createEvent(
        element: String,
        component: String,
        isFromBanner: Boolean,
    ): PackEvent =
        when (this) {
            is ConsumerMarket -> PackEvent.OnBuyPackClick(element, component, isFromBanner)
            is CorporateMarket -> PackEvent.OnRoamingBuyPackClick(element, component, isFromBanner)
        }
}
