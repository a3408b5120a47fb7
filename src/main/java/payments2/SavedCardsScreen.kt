/*
 * Renders the saved-card payment form as one scrolling column and turns each user gesture into a
 * SavedCardsAction sent through onAction. The screen only reads SavedCardsUiState and InputModel,
 * and the private helpers below wrap callback values into actions. Its one piece of local state is
 * whether the card list is open. The dropdown callback writes that state and the banner check
 * reads it.
 */
package payments2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel

import app.model.InputModel
import app.savedcards2.SavedCardsUiState
import app.payments.components.AmountToPayContent
import app.card2.CardUtils
import app.res.DrawableIds
import app.res.StringResourceIds

import commons.view.components.PrimaryButton
import ui.components.TitleText as SectionTitle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import commons.view.components.InformativeBanner

import creditcard.components.CVVInput
import creditcard.components.DropDownCard

import ui.components.EncryptedPaymentComponent

@Composable
fun SavedCardsScreen(
    modifier: Modifier = Modifier,
    state: SavedCardsUiState,
    inputModel: InputModel,
    onAction: (SavedCardsAction) -> Unit
) {
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The amount section is left out entirely when the model is null.
        state.content.amountToPayModel?.let {
            AmountToPayContent(amountToPayModel = it)
        }
        // The card list's open state is kept here; the PERSONAL_PAY banner follows it.
        var isExpanded by remember { mutableStateOf(false) }

        SectionTitle(
            modifier =
                modifier
                    .padding(start = 4.dp, top = 24.dp, end = 8.dp, bottom = 8.dp),
            text = stringResource(StringResourceIds.selectCardTitle)
        )
        // The local isExpanded is set before the action is sent, so the banner reacts even if the
        // handler ignores the event.
        DropDownCard(
            cards = state.content.listOfCards.map {
                DropDownCardModel(
                    it.id,
                    it.brand,
                    it.number.takeLast(4),
                    it.isExpired ?: CardUtils.isExpired(it.expirationDate),
                    it.id == state.content.selectedPaymentMethod?.id,
                    it.expirationDate,
                    it.type
                )
            },
            onExpandDropDown = {
                isExpanded = it
                onDropDownClick(onAction, it)
            },
            onCardClick = { onCardSelected(onAction, it) },
            onAddCardClick = { onAddCardClick(onAction) },
        )
        // The brand is null until a method is selected. Text edits go straight to OnEditCCV, and
        // focus changes are judged against inputModel's current text.
        CVVInput(
            modifier = modifier.padding(top = 16.dp),
            brand = state.content.selectedPaymentMethod?.brand,
            inputModel = inputModel,
            onTextChange = { onCcvEdited(onAction, it) },
            onFocusChange = { onCcvFocusChanged(inputModel, onAction, it) },
        )

        if (
            state.content.selectedPaymentMethod?.brand == CardBrand.PERSONAL_PAY &&
            isExpanded
        ) {
            InformativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                iconRes = DrawableIds.bannerIcon,
                description = stringResource(StringResourceIds.personalPayBannerTitle)
            )
        }

        // Enablement comes only from state; the click handler still checks for a selected method
        // on its own.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.continueButtonTitle),
            enabled = state.content.isContinueButtonEnabled
        ) {
            onContinueClick(state, onAction)
        }
        EncryptedPaymentComponent(modifier = Modifier.padding(vertical = 16.dp))
    }
}

/**
 * Each of these helpers only wraps a callback value into its action; none reads or changes state.
 */
private fun onDropDownClick(onAction: (SavedCardsAction) -> Unit, isExpanded: Boolean) {
    onAction(SavedCardsAction.OnDropDownClick(isExpanded))
}

private fun onCardSelected(
    onAction: (SavedCardsAction) -> Unit,
    cardSelected: DropDownCardModel
) {
    onAction(SavedCardsAction.OnSelectedCard(cardSelected))
}

private fun onAddCardClick(onAction: (SavedCardsAction) -> Unit) {
    onAction(SavedCardsAction.OnAddCardClick)
}

private fun onCcvEdited(onAction: (SavedCardsAction) -> Unit, text: String) {
    onAction(SavedCardsAction.OnEditCCV(text))
}

private fun onCcvFocusChanged(
    inputModel: InputModel,
    onAction: (SavedCardsAction) -> Unit,
    focusState: FocusState
) {
    // Gaining focus on an empty field reports incomplete, and any focus change with three or more
    // characters reports complete. One or two characters, or losing focus while empty, sends
    // nothing: for example, "12" on blur sends nothing and "123" sends true.
    if (focusState.hasFocus && inputModel.textValue.isEmpty()) {
        onAction(SavedCardsAction.OnCompletedOrEmptyCvv(false))
    } else if (inputModel.textValue.length >= 3) {
        onAction(SavedCardsAction.OnCompletedOrEmptyCvv(true))
    }
}

private fun onContinueClick(
    state: SavedCardsUiState,
    onAction: (SavedCardsAction) -> Unit
) {
    // The code sent is state.content.ccv, not inputModel's text, so the stored value is what goes
    // out. With no selected method the click is dropped.
    state.content.selectedPaymentMethod?.let { card ->
        onAction(SavedCardsAction.OnContinueButtonClick(card, state.content.ccv))
    }
}
