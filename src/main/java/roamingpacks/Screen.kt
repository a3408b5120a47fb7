/*
 * Shows the prepaid roaming packs list by delegating to RoamingPacksScreen. Menu screen actions
 * pass straight through, and each list event becomes exactly one PackAction, with no state kept
 * between calls.
 */
package roamingpacks

import androidx.compose.runtime.Composable
import app.model.MobileService
import app.offline.ScreenAction
import roaming.screens.RoamingPackListEvent
import roaming.screens.RoamingPacksScreen
import roaming.screens.RoamingPacksUiState

/**
 * The prepaid roaming packs list (the built RoamingPacksScreen), its events told to the activity
 * as pack actions.
 */
@Composable
fun Screen(
    state: RoamingPacksUiState,
    mobileService: MobileService,
    menuHandler: (ScreenAction) -> Unit,
    onPackAction: (PackAction) -> Unit,
) {
    RoamingPacksScreen(
        roamingPacksState = state,
        mobileService = mobileService,
        lightBaseActions = menuHandler,
        onRoamingPackScreenAction = { event ->
            onPackAction(
                when (event) {
                    // Fields are reused by position. The dialog title and element become
                    // HomeClicked's or TrackEvent's category and label, and the continue dialog's
                    // title becomes BuyClicked's listName. A selected pack's section becomes
                    // originScreenName, with the dialog title as its origin.
                    RoamingPackListEvent.OnBannerClicked -> PackAction.FaqClicked
                    is RoamingPackListEvent.OnCancelDialogButtonClicked -> PackAction.HomeClicked(event.dialogTitle, event.element)
                    is RoamingPackListEvent.OnCloseButtonClicked -> PackAction.TrackEvent(event.dialogTitle, event.element)
                    is RoamingPackListEvent.OnContinueDialogButtonClicked -> PackAction.BuyClicked(event.dialogTitle, event.pack)
                    is RoamingPackListEvent.OnEmptyCardShown -> PackAction.SectionToggled(event.message, false)
                    is RoamingPackListEvent.OnListOfPacksShown -> PackAction.PacksShown(event.packs, event.section)
                    is RoamingPackListEvent.OnSelectedPack -> PackAction.PackClicked(event.pack, event.section, event.dialogTitle)
                }
            )
        },
    )
}
