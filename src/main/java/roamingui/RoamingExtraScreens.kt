/*
 * Draws a line's roaming extras for prepaid or fixed-price lines through one generic list. Each
 * public screen supplies a name and a price getter and wraps the list's callbacks into its own
 * action type for one onPackAction handler. The list holds no state of its own. It reads loading,
 * error, packs and selectedPack from RoamingExtraUiState and only reports taps upward. The buy
 * dialog appears only while the state carries a selectedPack.
 */
package roamingui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import commons.view.components.CardDialog
import sessionstate.LoggedInState
import viewmodels.RoamingExtraUiState

/** The prepaid line's roaming extras. */
@Composable
fun RoamingExtraScreen(
    state: RoamingExtraUiState<ExtraDetailPrepaid>,
    loggedIn: LoggedInState,
    onEvent: (ScreenAction) -> Unit,
    onPackAction: (RoamingPackAction) -> Unit,
) = RoamingExtraList(
    state = state,
    line = loggedIn.currentLine(),
    name = { it.name },
    price = { it.price.formatted },
    onEvent = onEvent,
    onFaq = { onPackAction(RoamingPackAction.OpenFaq) },
    onShown = { packs, section -> onPackAction(RoamingPackAction.PacksShown(packs, section)) },
    onSelected = { pack, section, selection -> onPackAction(RoamingPackAction.PackSelected(pack, section, selection)) },
    onBuy = { section, pack -> onPackAction(RoamingPackAction.BuyPack(section, pack)) },
    onClose = { action, label -> onPackAction(RoamingPackAction.TrackClick(action, label)) },
    onExit = { action, label -> onPackAction(RoamingPackAction.ExitToHome(action, label)) },
)

/** The fixed-price line's roaming extras. */
@Composable
fun RoamingExtraFixedPriceScreen(
    state: RoamingExtraUiState<ExtraFixedPriceDetail>,
    loggedIn: LoggedInState,
    onEvent: (ScreenAction) -> Unit,
    onPackAction: (FixedPricePackAction) -> Unit,
) = RoamingExtraList(
    state = state,
    line = loggedIn.currentLine(),
    name = { it.name },
    price = { it.price.formatted },
    onEvent = onEvent,
    onFaq = { onPackAction(FixedPricePackAction.OpenFaq) },
    onShown = { packs, section -> onPackAction(FixedPricePackAction.PacksShown(packs, section)) },
    onSelected = { pack, section, selection -> onPackAction(FixedPricePackAction.PackSelected(pack, section, selection)) },
    onBuy = { section, pack -> onPackAction(FixedPricePackAction.BuyPack(section, pack)) },
    onClose = { action, label -> onPackAction(FixedPricePackAction.TrackClick(action, label)) },
    onExit = { action, label -> onPackAction(FixedPricePackAction.ExitToHome(action, label)) },
)

/**
 * The line's roaming extras, each with its price; a tapped one opens the dialog whose primary
 * button buys it. An empty or failed list shows the generic error through onEvent.
 */
@Composable
private fun <T> RoamingExtraList(
    state: RoamingExtraUiState<T>,
    line: String,
    name: (T) -> String,
    price: (T) -> String,
    onEvent: (ScreenAction) -> Unit,
    onFaq: () -> Unit,
    onShown: (List<T>, String) -> Unit,
    onSelected: (T, String, String) -> Unit,
    onBuy: (String, T) -> Unit,
    onClose: (String, String) -> Unit,
    onExit: (String, String) -> Unit,
) {
    // While loading, nothing is drawn and no effect starts, so neither the error report nor the
    // packs-shown report fires before the load ends.
    if (state.loading) return
    if (state.error || state.packs.isEmpty()) {
        // The effect is keyed on state, so the generic error is sent once per distinct state
        // value, not on every recomposition. A successful but empty list is treated the same as a
        // failure.
        LaunchedEffect(state) { onEvent(ScreenAction.OnGenericError()) }
        return
    }
    // These strings are resolved here because the click and dialog lambdas below run outside
    // composition, where stringResource cannot be called.
    val section = stringResource(StringResourceIds.packsTrackingLabel)
    val dialogTitle = stringResource(StringResourceIds.selectedPackTitle)
    val close = stringResource(StringResourceIds.closeButtonName)
    val cancel = stringResource(StringResourceIds.cancelButtonName)
    // Keyed on the packs list, so PacksShown is reported once for each new list, not again when
    // the dialog opens or closes.
    LaunchedEffect(state.packs) { onShown(state.packs, section) }
    Column(Modifier.padding(16.dp)) {
        Text(text = line)
        Text(
            text = stringResource(StringResourceIds.roamingFaqLabel),
            modifier = Modifier.clickable(onClick = onFaq).padding(vertical = 8.dp)
        )
        // A tap only reports the pack, with the section and the dialog title; the dialog opens
        // only once the state's selectedPack is set.
        state.packs.forEach { pack ->
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clickable { onSelected(pack, section, dialogTitle) }
            ) {
                Text(text = name(pack), modifier = Modifier.padding(12.dp))
                Text(text = price(pack), modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
            }
        }
    }
    // Dismissing reports the close button's name, the primary action buys the pack under the
    // section label, and the secondary action exits with the cancel button's name. None of these
    // clears selectedPack here, so the dialog stays until the state changes.
    state.selectedPack?.let { pack ->
        CardDialog(
            title = dialogTitle,
            subtitle = name(pack),
            primaryText = stringResource(StringResourceIds.roamingPackDialogButton),
            showCloseIcon = true,
            onDismissRequest = { onClose(dialogTitle, close) },
            onPrimaryAction = { onBuy(section, pack) },
            onSecondaryAction = { onExit(dialogTitle, cancel) },
        )
    }
}
