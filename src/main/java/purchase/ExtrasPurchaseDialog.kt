/*
 * Draws the purchase dialog from dialogState. A SuccessState shows the offer and its buttons, a
 * LoadingState shows a centered loader, and any other state shows a generic error with a cancel
 * button. Most buttons send a MercadoStudioAction to handleAction, carrying their own resolved
 * label. The other-payment-methods button instead hands the offer's id to onRequestRTDPurchase.
 */
package purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import navigation.ExtrasPurchaseNavigation
import w9.LoadingState
import w9.SuccessState

/**
 * The RTD offer's purchase dialog: the offer's name, price and validity under the header's title,
 * with buy (with the line's credit), other payment methods, change pack, terms and close; a loader
 * while the offer loads, an error with close when it can't be loaded.
 */
@Composable
fun ExtrasPurchaseDialog(
    dialogState: State<w9.State<ExtraDetail>>,
    onNavigation: (ExtrasPurchaseNavigation) -> Unit,
    onPacksHeaderTitle: String,
    handleAction: (MercadoStudioAction) -> Unit,
    onRequestRTDPurchase: (String) -> Unit,
) {
    // Closing reports CloseDialog before navigating away; the error state's cancel only navigates,
    // with no CloseDialog action.
    val close = {
        handleAction(MercadoStudioAction.CloseDialog)
        onNavigation(ExtrasPurchaseNavigation.Close)
    }
    when (val state = dialogState.value) {
        is SuccessState -> {
            val extra = state.data
            // Keyed on the offer's id, so the shown event is sent once per offer rather than on
            // each recomposition; a new id sends it again.
            LaunchedEffect(extra.id) { handleAction(MercadoStudioAction.OnPopupShown(extra.name)) }
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(onPacksHeaderTitle)
                Text(extra.price.formatted)
                // Without a description, the validity is built from the amount and the lowercased
                // unit name; for example, amount 7 with unit DAYS gives "7 days".
                Text(extra.duration.amountDescription ?: "${extra.duration.amount} ${extra.duration.unit.name.lowercase()}")
                // Resolved here because onClick is not composable and can't call stringResource,
                // and the label travels with the click action.
                val buy = stringResource(R.string.product_purchase_button_title)
                PrimaryButton(Modifier.fillMaxWidth(), buy) { handleAction(MercadoStudioAction.OnPopupClick(buy, extra.id)) }
                SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.SELECT_PAYMENT_METHOD)) { onRequestRTDPurchase(extra.id) }
                val change = stringResource(R.string.prepaidErrorButton)
                SecondaryButton(Modifier.fillMaxWidth(), change) { handleAction(MercadoStudioAction.ChangePack(change)) }
                val terms = stringResource(R.string.alsalorTermsLink)
                SecondaryButton(Modifier.fillMaxWidth(), terms) {
                    // The terms action carries the link label, the offer's name and its type as
                    // text.
                    handleAction(MercadoStudioAction.RequestTerms(terms, extra.name, extra.type.toString()))
                }
                SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.cancel)) { close() }
            }
        }
        is LoadingState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoaderComponent() }
        else -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            GenericErrorScreen()
            SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.cancel)) { onNavigation(ExtrasPurchaseNavigation.Close) }
        }
    }
}
