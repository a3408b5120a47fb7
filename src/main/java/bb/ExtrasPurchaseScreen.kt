/*
 * Shows the extra's purchase confirmation by switching on the current value of a state holder. A
 * success draws the confirmation, whose buttons report buy, close and terms actions through
 * onTrack. While loading, a loader is centred on the screen. Any other state shows the generic
 * error with a retry button that only hands its label to onTrackAnalytics.
 */
package bb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.GenericErrorScreen
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import w9.SuccessState
import ya.ExtraAction

/**
 * The extras purchase's confirmation: the extra's name, price and validity for the line, with
 * buy, cancel and terms; while it loads a loader, and when it can't be loaded an error with a
 * retry, which goes through onTrackAnalytics.
 */
@Composable
fun ExtrasPurchaseScreen(
    state: State<w9.State<ExtraDetail>>,
    msisdn: String,
    openUrl: (String) -> Unit,
    onTrack: (ExtraAction) -> Unit,
    onTrackAnalytics: (String) -> Unit,
) {
    // Reading state.value here makes this composable recompose whenever the holder's value
    // changes.
    when (val current = state.value) {
        is SuccessState -> ExtraConfirmation(current.data, msisdn, openUrl, onTrack)
        is w9.LoadingState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoaderComponent() }
        else -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            GenericErrorScreen()
            val retry = stringResource(R.string.ErrorButtonText)
            // The retry passes only the button text, so what retrying does is left to the caller.
            PrimaryButton(Modifier.fillMaxWidth(), retry) { onTrackAnalytics(retry) }
        }
    }
}

@Composable
private fun ExtraConfirmation(extra: ExtraDetail, msisdn: String, openUrl: (String) -> Unit, onTrack: (ExtraAction) -> Unit) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(extra.name)
        Text(extra.price.formatted)
        // Without a duration description, the amount and the lowercased unit name are joined; for
        // example, 30 and a unit named DAYS give "30 days".
        Text(extra.duration.amountDescription ?: "${extra.duration.amount} ${extra.duration.unit.name.lowercase()}")
        Text("${stringResource(R.string.telmeLinLabel)} $msisdn")
        // Buy carries the extra's id, while close and terms carry no data.
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.product_purchase_button_title)) { onTrack(ExtraAction.Buy(extra.id)) }
        SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.cancel)) { onTrack(ExtraAction.Close) }
        SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.alsalorTermsLink)) { onTrack(ExtraAction.ShowTerms) }
    }
}
