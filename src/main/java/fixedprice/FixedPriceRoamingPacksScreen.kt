/*
 * Renders the roaming packs list and turns its callbacks into calls on the activity. Opened links
 * go to onNavigation, credit taps to onCreditSelected, and each pack event becomes exactly one
 * PackAction. Light-base actions other than opening a link are ignored.
 */
package fixedprice

import androidx.compose.runtime.Composable
import app.model.MobileService
import roaming.screens.PackEvent
import roaming.screens.RoamingFixedPricePacksScreen
import roaming.screens.RoamingFixedPricePacksUiState

/**
 * The fixed-price roaming packs list (the built RoamingFixedPricePacksScreen), its events told to
 * the activity as pack actions.
 */
@Composable
fun FixedPriceRoamingPacksScreen(
    onBoardingPacksState: RoamingFixedPricePacksUiState,
    mobileService: MobileService,
    onPackAction: (PackAction) -> Unit,
    onNavigation: (String) -> Unit,
    onCreditSelected: (String) -> Unit,
) {
    // The mapping passes actions under other names. Closing a dialog reports PurchaseResult,
    // cancelling reports PurchaseFinished, continuing reports MoreInfoClicked with the pack, and
    // removing a country reports TabSelected with its section. Both empty-card events become
    // Retry, with an empty second value when only the card is shown.
    RoamingFixedPricePacksScreen(
        roamingPacksState = onBoardingPacksState,
        mobileService = mobileService,
        onShowCredit = onCreditSelected,
        lightBaseActions = { action ->
            if (action is app.offline.ScreenAction.OnOpenUrl) onNavigation(action.url)
        },
        onRoamingPackScreenAction = { event ->
            onPackAction(
                when (event) {
                    is PackEvent.OnListOfPacksShown -> PackAction.PacksLoaded(event.packs, event.section)
                    is PackEvent.OnSelectedPack -> PackAction.PackSelected(event.pack, event.section, event.dialogTitle)
                    // The banner event carries no data, so it maps to the single FaqClicked
                    // object.
                    PackEvent.OnBannerClicked -> PackAction.FaqClicked
                    is PackEvent.OnCloseButtonClicked -> PackAction.PurchaseResult(event.dialogTitle, event.element)
                    is PackEvent.OnCancelDialogButtonClicked -> PackAction.PurchaseFinished(event.dialogTitle, event.element)
                    is PackEvent.OnContinueDialogButtonClicked -> PackAction.MoreInfoClicked(event.dialogTitle, event.pack)
                    is PackEvent.OnEmptyCardShown -> PackAction.Retry(event.message, "")
                    is PackEvent.OnEmptyCardCountrySelected -> PackAction.Retry(event.message, event.section)
                    is PackEvent.OnSearchAction -> PackAction.CountrySelected(event.input)
                    is PackEvent.OnRemoveCountrySelected -> PackAction.TabSelected(event.section)
                }
            )
        },
    )
}
