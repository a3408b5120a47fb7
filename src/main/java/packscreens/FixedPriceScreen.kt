/*
 * Renders one fixed-price pack purchase from a State holding a w9 loading, success or other
 * result. Clicks are reported through three callbacks: pack selection, purchase actions and
 * navigation.
 */
package packscreens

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
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import navigation.NavEvent
import zenvador.PurchaseAction

/**
 * An RTD offer's purchase on an abono line: the pack's name, price and validity for the line,
 * with buy (which selects the pack, then confirms), cancel and terms; a loader while it loads and
 * an error when it can't be loaded, from which the customer goes back.
 */
@Composable
fun FixedPriceScreen(
    state: State<w9.State<FixedPricePackDetail>>,
    onEvent: (NavEvent) -> Unit,
    userId: String,
    onPurchaseEvent: (PurchaseAction) -> Unit,
    onPackSelected: (String) -> Unit,
    extraContent: (@Composable () -> Unit)?,
    isNative: Boolean,
) {
    // Reading state.value during composition makes the screen recompose when it changes. Any value
    // that is neither success nor loading falls to the error branch.
    when (val current = state.value) {
        is w9.SuccessState -> {
            val pack = current.data
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(pack.name)
                Text(pack.price.formatted)
                // A null amountDescription falls back to the amount and the lowercased unit name,
                // so an amount of 30 with a unit named DAYS reads "30 days".
                Text(pack.duration.amountDescription ?: "${pack.duration.amount} ${pack.duration.unit.name.lowercase()}")
                Text("${stringResource(R.string.telmeLinLabel)} $userId")
                // Optional slot drawn between the line text and the buttons; null draws nothing.
                extraContent?.invoke()
                PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.product_purchase_button_title)) {
                    // Selection is reported before Confirm, so a listener already has this pack's
                    // id by the time the confirm action arrives.
                    onPackSelected(pack.id)
                    onPurchaseEvent(PurchaseAction.Confirm)
                }
                // stringResource is composable and can't run inside the click lambda, so the label
                // is read here and the same text goes into Close.
                val cancel = stringResource(R.string.cancel)
                SecondaryButton(Modifier.fillMaxWidth(), cancel) { onPurchaseEvent(PurchaseAction.Close(cancel)) }
                val terms = stringResource(R.string.alsalorTermsLink)
                SecondaryButton(Modifier.fillMaxWidth(), terms) { onPurchaseEvent(PurchaseAction.OpenTerms(terms, pack.id, pack.name)) }
            }
        }
        is w9.LoadingState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoaderComponent() }
        else -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            GenericErrorScreen()
            PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.cbuBackLabel)) { onEvent(NavEvent.Back) }
        }
    }
}
