/*
 * Draws the purchase confirmation from a DailyInternetPurchaseUiState and reports taps as
 * DailyInternetPurchaseAction values. The loading flag drives the host's loader and also disables
 * the activate button. A result present in the state is forwarded to onAction. The layout appears
 * only once the state holds a purchase model.
 */
package dailyinternet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenEvent
import commons.view.components.PrimaryButton
import res.R

/**
 * The daily internet purchase: the product, its daily price, its terms and the activation; the
 * loader shows while it activates, and its end is handed on once.
 */
@Composable
fun DailyInternetPurchaseScreen(
    uiState: DailyInternetPurchaseUiState,
    onEvent: (ScreenEvent) -> Unit,
    onAction: (DailyInternetPurchaseAction) -> Unit,
) {
    // Keyed on the flag, so the loader event is sent only when loading changes, not on each
    // recomposition.
    LaunchedEffect(uiState.loading) { onEvent(if (uiState.loading) ScreenEvent.ShowLoaderEvent else ScreenEvent.HideLoaderEvent) }
    // Keyed on the result itself, so a result is delivered once while it stays in the state. A
    // result that is not equal to it fires again.
    uiState.result?.let { LaunchedEffect(it) { onAction(it) } }
    // Without a purchase model nothing is drawn, but the loader and result effects above have
    // already run.
    val model = uiState.purchaseModel ?: return
    val terms = stringResource(R.string.daily_internet_purchase_terms)
    val activate = stringResource(R.string.daily_internet_purchase_activate)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(model.title)
        Text(model.description)
        Text(stringResource(R.string.daily_internet_purchase_price, model.price))
        Text(terms, Modifier.clickable { onAction(DailyInternetPurchaseAction.TermsClick(terms)) })
        // The button is disabled while loading, so a second activation cannot start from it before
        // the first ends.
        PrimaryButton(Modifier.fillMaxWidth(), activate, enabled = !uiState.loading) { onAction(DailyInternetPurchaseAction.ActivateClick(activate)) }
    }
}
