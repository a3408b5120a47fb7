/*
 * Renders one full-width button per fixed-price family in the state list, stacked with 16dp
 * spacing, each wired to the callback for its family. An empty list draws nothing and calls
 * onError with null instead.
 */
package bb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.R
import commons.view.components.PrimaryButton
import w8.FixedPriceFamily

/**
 * One button a fixed-price family; with no family to offer, onError shows the error instead.
 */
@Composable
fun FixedPriceContent(
    uiState: State<List<FixedPriceFamily>>,
    onError: (UiState<Nothing>?) -> Unit,
    onTelmeLinClick: () -> Unit,
    onWifiPassClick: () -> Unit,
    onFlowPassClick: () -> Unit,
) {
    val families = uiState.value
    if (families.isEmpty()) {
        // This runs during composition, so onError fires again on every recomposition while the
        // list stays empty.
        onError(null)
        return
    }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Buttons follow the list's order, and a family listed twice gets two identical buttons.
        families.forEach { family ->
            when (family) {
                FixedPriceFamily.TELME_LIN -> PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.extras_fixed_price_telme_lin), onClick = onTelmeLinClick)
                FixedPriceFamily.WIFI_PASS -> PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.extras_fixed_price_wifi_pass), onClick = onWifiPassClick)
                FixedPriceFamily.FLOW_PASS -> PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.extras_fixed_price_flow_pass), onClick = onFlowPassClick)
            }
        }
    }
}
