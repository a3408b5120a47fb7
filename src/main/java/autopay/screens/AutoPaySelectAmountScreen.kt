/*
 * Shows the list of recharge amounts for auto-pay. AutoPaySelectAmountStartScreen switches on the
 * loading state: it drives the shared loader and error handling through lightBaseActions and, on
 * success, renders AutoPaySelectAmountScreen. That screen builds a lazy list of one header item
 * followed by one row per recharge option, and tapping a row reports its index and option to the
 * caller.
 */
package autopay.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.recharge.components.ItemAutoPayRechargeComponent
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

@Composable
fun AutoPaySelectAmountScreen(
    modifier: Modifier = Modifier,
    rechargeData: CardRechargeData,
    onSelectRechargeAction: (Int, CardRechargeOption) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .then(modifier),
    ) {
        addRechargeOptionItems(rechargeData, onSelectRechargeAction)
    }
}

private fun LazyListScope.addRechargeOptionItems(
    data: CardRechargeData,
    onSelectRechargeAction: (Int, CardRechargeOption) -> Unit,
) {
    data.rechargeOptions.let { list ->
        item { with(AutoPaySelectAmountScreenSingletons) { ItemHeader() } }

        // The index counts positions in rechargeOptions only, so the header item does not shift
        // it; the first option reports 0.
        itemsIndexed(list) { index, option ->
            ItemAutoPayRechargeComponent(
                cardRechargeOption = option,
                onClick = { onSelectRechargeAction(index, option) },
            )
        }
    }
}

@Composable
fun AutoPaySelectAmountStartScreen(
    modifier: Modifier = Modifier,
    rechargeOptions: UiState<CardRechargeData>,
    lightBaseActions: (ScreenAction) -> Unit,
    onSelectRechargeAction: (Int, CardRechargeOption) -> Unit,
    onLoadScreen: (List<CardRechargeOption>) -> Unit
) {
    // These callbacks are called directly during composition, not in an effect, so they run again
    // on every recomposition, including onLoadScreen after the list is emitted.
    when (rechargeOptions) {
        is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
        is SuccessState -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            lightBaseActions(ScreenAction.OnEmpty)

            AutoPaySelectAmountScreen(
                modifier = modifier,
                rechargeData = rechargeOptions.data,
                onSelectRechargeAction = onSelectRechargeAction
            )

            onLoadScreen(rechargeOptions.data.rechargeOptions)
        }

        else -> {
            // Any state other than loading or success hides the loader and passes the whole state
            // object to the generic error action.
            lightBaseActions(ScreenAction.OnHideLoader)
            lightBaseActions(
                ScreenAction.OnGenericError(
                    response = rechargeOptions
                )
            )
        }
    }
}
