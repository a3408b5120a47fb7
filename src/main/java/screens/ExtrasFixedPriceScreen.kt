package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceElement
import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import commons.view.components.PrimaryButton
import e8.ExtrasState
import user.MobileUser
import w9.LoadingState
import w9.State
import w9.SuccessState

/** What the customer does on the fixed-price extras screen. */
sealed class FixedPriceAction {
    /** Buys the offer. */
    data class BuyExtra(val extra: OfferFixedPrice) : FixedPriceAction()

    /** Opens one of a type's options; section is the type's title. */
    data class SelectOption(val option: ExtraFixedPriceElement, val section: String?) : FixedPriceAction()

    /** Picks a type (its name) to show only its options; value is the type's title. */
    data class SelectFilter(val type: String, val value: String?) : FixedPriceAction()
}

/**
 * The abono line's extras: the best deal with its purchase button, then each type's title (a
 * filter) and its options.
 */
@Composable
fun ExtrasFixedPriceScreen(
    uiState: State<ExtrasState>,
    sisdn: MobileUser?,
    onPurchase: (FixedPriceAction) -> Unit,
    onEvent: (ScreenAction) -> Unit,
) = Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
    when (uiState) {
        is LoadingState -> LaunchedEffect(Unit) { onEvent(ScreenAction.OnShowLoader) }
        is SuccessState -> {
            LaunchedEffect(Unit) { onEvent(ScreenAction.OnHideLoader) }
            sisdn?.let { Text(text = "Línea ${it.dnis}") }
            val extras = uiState.data.extras
            extras?.bestDeal?.let { offer ->
                Text(text = offer.title, modifier = Modifier.padding(top = 16.dp))
                Text(text = offer.price.formatted)
                PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), text = "Comprar") {
                    onPurchase(FixedPriceAction.BuyExtra(offer))
                }
            }
            extras?.types.orEmpty().forEach { type ->
                Text(
                    text = type.title.orEmpty(),
                    modifier = Modifier.padding(top = 16.dp).clickable {
                        onPurchase(FixedPriceAction.SelectFilter(type.type?.name.orEmpty(), type.title))
                    },
                )
                type.elements.forEach { element ->
                    Text(
                        text = element.title.orEmpty(),
                        modifier = Modifier.clickable { onPurchase(FixedPriceAction.SelectOption(element, type.title)) },
                    )
                }
            }
        }
        else -> LaunchedEffect(Unit) { onEvent(ScreenAction.OnGenericError()) }
    }
}
