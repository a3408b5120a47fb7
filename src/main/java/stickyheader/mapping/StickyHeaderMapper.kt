/*
 * Maps a sticky-header status type and a client type to the UI state that decides which bottom-bar
 * tabs, header switch and content sections are available. Suspended and reduced types turn off
 * most tabs, and pending installation turns off fewer. A null type or any unlisted type gives a
 * state that sets only the switch. The header switch follows isSwitchAvailable(clientType) in
 * every branch except the irregular-movements and sinister suspensions, where it is forced off.
 */
package stickyheader.mapping

import app.bottomsheet.AccountUIState
import app.bottomsheet.BottomBarUIState
import app.bottomsheet.ContentUiState
import app.bottomsheet.HeaderUIState
import app.bottomsheet.ServiceStatusUIState
import app.switchflow.isSwitchAvailable
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import com.zendalix.mobile.commons.api.model.ClientType

/**
 * A call that passes only clientType leaves type null, which matches no listed case and falls to
 * else.
 */
fun toUiModel(type: StickyHeaderType? = null, clientType: ClientType): ServiceStatusUIState = when (type) {
    // Both cases turn off every bottom-bar flag they pass, including home, and turn off the switch
    // whatever the clientType. Content uses defaultStyle, so showError is set.
    StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS,
    StickyHeaderType.MOBILE_SUSPENDED_SINISTER,
    -> ServiceStatusUIState(
        bottomBarState = BottomBarUIState(
            homeEnabled = false,
            planEnabled = false,
            benefitsEnabled = false,
            transactionalEnabled = false

        ),
        headerState = HeaderUIState(
            profileState = AccountUIState(true, type),
            switchEnabled = false
        ),
        contentState = defaultStyle()
    )


    // Same as the branch above, except that the switch follows isSwitchAvailable.
    StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY -> {
        ServiceStatusUIState(
            bottomBarState = BottomBarUIState(
                homeEnabled = false,
                planEnabled = false,
                benefitsEnabled = false,
                transactionalEnabled = false

            ),
            headerState = HeaderUIState(
                profileState = AccountUIState(true, type),
                switchEnabled = isSwitchAvailable(clientType)
            ),
            contentState = defaultStyle()
        )
    }
    // homeEnabled is not passed, so it keeps the BottomBarUIState default. Content hides billing
    // but, unlike the line and service cases below, keeps the available component.
    StickyHeaderType.MOBILE_REDUCED_INACTIVITY,
    StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY,
    -> ServiceStatusUIState(
        bottomBarState = BottomBarUIState(
            planEnabled = false,
            benefitsEnabled = false,
            transactionalEnabled = false
        ),
        headerState = HeaderUIState(
            profileState = AccountUIState(true, type),
            switchEnabled = isSwitchAvailable(clientType)
        ),
        contentState = ContentUiState(
            isReducedSuspended = true,
            showBillingComponent = false
        )

    )

    // Mobile, copper, home and FWA reduced or suspended types share this state, which hides the
    // available component instead of billing.
    StickyHeaderType.MOBILE_REDUCED_LINE,
    StickyHeaderType.MOBILE_SUSPENDED_LINE,
    StickyHeaderType.COPPER_REDUCED_SERVICE,
    StickyHeaderType.COPPER_REDUCED_SERVICES,
    StickyHeaderType.HOME_SUSPENDED_SERVICE,
    StickyHeaderType.HOME_SUSPENDED_SERVICES,
    StickyHeaderType.HOME_REDUCED_SERVICE,
    StickyHeaderType.HOME_REDUCED_SERVICES,
    StickyHeaderType.FWA_REDUCED_SERVICE,
    -> ServiceStatusUIState(
        bottomBarState = BottomBarUIState(
            planEnabled = false,
            benefitsEnabled = false,
            transactionalEnabled = false
        ),
        headerState = HeaderUIState(
            profileState = AccountUIState(true, type),
            switchEnabled = isSwitchAvailable(clientType)
        ),
        contentState = ContentUiState(
            isReducedSuspended = true,
            showAvailableComponent = false
        )
    )

    // Only this branch gives AccountUIState false as its first argument. Benefits keeps its
    // default here, unlike in the reduced and suspended cases.
    StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES -> ServiceStatusUIState(
        bottomBarState = BottomBarUIState(
            planEnabled = false,
            transactionalEnabled = false
        ),
        headerState = HeaderUIState(
            profileState = AccountUIState(false, type),
            switchEnabled = isSwitchAvailable(clientType)
        ),
        contentState = ContentUiState(
            isPendingInstallation = true,
            showBillingComponent = false
        )
    )

    else -> ServiceStatusUIState(
        headerState = HeaderUIState(
            switchEnabled = isSwitchAvailable(clientType)
        )
    )
}


/**
 * Turns off every bottom-bar tab, including more, which no toUiModel branch sets; header and
 * content keep their defaults.
 */
fun emptyUiModel(): ServiceStatusUIState = ServiceStatusUIState(
    bottomBarState = BottomBarUIState(
        homeEnabled = false,
        planEnabled = false,
        benefitsEnabled = false,
        moreEnabled = false,
        transactionalEnabled = false
    )
)

/**
 * Shared by the three suspended cases in toUiModel: hides both the billing and available
 * components and sets showError.
 */
fun defaultStyle(): ContentUiState = ContentUiState(
    isReducedSuspended = true,
    showBillingComponent = false,
    showAvailableComponent = false,
    showError = true
)
