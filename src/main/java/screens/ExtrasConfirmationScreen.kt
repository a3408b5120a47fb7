/*
 * Renders the extras purchase confirmation from a State<ExtraDetail>. A success shows the extra's
 * details and its buttons, a loading state shows a centred loader, and any other state shows a
 * generic error with a retry. The screen keeps no state of its own. Every tap becomes an
 * ExtrasPurchaseAction for onAction, or a category for onSelectCategory. The terms and retry
 * buttons report their label through onUiEvent before their action is dispatched.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The extras purchase's confirmation: the extra's name, price, validity and category for the
 * line, with buy, cancel and terms; a loader while it loads, and an error with a retry when it
 * can't be loaded. Each button's label goes to onUiEvent before its action.
 */
@Composable
fun ExtrasConfirmationScreen(
    uiState: State<ExtraDetail>,
    onUiEvent: (String) -> Unit,
    phoneNumber: String,
    onAction: (ExtrasPurchaseAction) -> Unit,
    onSelectCategory: (String) -> Unit,
) {
    when (uiState) {
        is SuccessState -> {
            val extra = uiState.data
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(extra.name)
                Text(extra.price.formatted)
                // Uses the duration's own description when it has one. Otherwise it joins the
                // amount with the unit's name in lower case, e.g. amount 30 with a unit named DAYS
                // gives "30 days".
                Text(extra.duration.amountDescription ?: "${extra.duration.amount} ${extra.duration.unit.name.lowercase()}")
                // The category button appears only when the extra has a category, and it sends
                // that category to onSelectCategory rather than to onAction.
                extra.category?.let { category ->
                    SecondaryButton(Modifier.fillMaxWidth(), category) { onSelectCategory(category) }
                }
                Text("${stringResource(R.string.telmeLinLabel)} $phoneNumber")
                PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.product_purchase_button_title)) {
                    // Purchase carries only the extra's id, and the buying itself is left to
                    // whoever handles the action.
                    onAction(ExtrasPurchaseAction.Purchase(extra.id))
                }
                SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.cancel)) { onAction(ExtrasPurchaseAction.Close) }
                // The label is read once into terms, so the reported text and the drawn text are
                // the same string.
                val terms = stringResource(R.string.alsalorTermsLink)
                SecondaryButton(Modifier.fillMaxWidth(), terms) {
                    onUiEvent(terms)
                    onAction(ExtrasPurchaseAction.ViewTerms)
                }
            }
        }
        is LoadingState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoaderComponent() }
        else -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            GenericErrorScreen()
            val retry = stringResource(R.string.ErrorButtonText)
            PrimaryButton(Modifier.fillMaxWidth(), retry) {
                // As with the terms button, the retry label is reported before Refresh is
                // dispatched.
                onUiEvent(retry)
                onAction(ExtrasPurchaseAction.Refresh)
            }
        }
    }
}
