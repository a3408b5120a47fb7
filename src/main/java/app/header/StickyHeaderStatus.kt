/*
 * Checks whether a sticky header status is a suspended or reduced state by testing membership in a
 * fixed list of home, mobile, copper and FWA statuses.
 */
package app.header

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

/**
 * The list is rebuilt on every call and scanned linearly; any status outside these thirteen
 * entries returns false.
 */
fun isSuspendedOrReduced(status: StickyHeaderType): Boolean =
    listOf(
        StickyHeaderType.HOME_SUSPENDED_SERVICE,
        StickyHeaderType.HOME_SUSPENDED_SERVICES,
        StickyHeaderType.MOBILE_SUSPENDED_LINE,
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS,
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER,
        StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY,
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY,
        StickyHeaderType.HOME_REDUCED_SERVICE,
        StickyHeaderType.MOBILE_REDUCED_LINE,
        StickyHeaderType.MOBILE_REDUCED_INACTIVITY,
        StickyHeaderType.COPPER_REDUCED_SERVICE,
        StickyHeaderType.COPPER_REDUCED_SERVICES,
        StickyHeaderType.FWA_REDUCED_SERVICE
    ).contains(status)
