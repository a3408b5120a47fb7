/*
 * Draws the saved-cards screen from a BasicResponse. A keyed effect forwards loader and error
 * actions to the activity, and only a success draws content. The content lists two card groups
 * through CardList, which turns each card's delete, cancel and tooltip callbacks into
 * SavedCardsAction values. The auto-debit, add-card and FAQ buttons emit their own actions. Apart
 * from the scroll position, nothing is held in state.
 */
package savedcards.screens

import J9.ItemSavedCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.res.R
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import unnamed.SavedCardsFlowUiState

/**
 * The saved cards of the line, the cards used for automatic debit, and the actions to add a card,
 * join automatic debit and read the FAQ. While loading or on error it only reports to the
 * activity, which draws the loader or the error screen.
 */
@Composable
fun SavedCardsScreen(
    modifier: Modifier = Modifier,
    state: BasicResponse<SavedCardsFlowUiState>,
    hasFaqs: Boolean,
    serviceType: String?,
    onCardClicked: (ScreenAction) -> Unit,
    onEventSelected: (SavedCardsAction) -> Unit,
) {
    // Keyed on state, so each loader or error action fires once per new response rather than on
    // every recomposition.
    LaunchedEffect(state) {
        when (state) {
            is BasicLoading -> onCardClicked(ScreenAction.OnShowLoader)
            is BasicErrorResponse -> {
                // The loader is hidden first, then the error is reported with its code and message
                // wrapped in an ErrorResponse.
                onCardClicked(ScreenAction.OnHideLoader)
                onCardClicked(
                    ScreenAction.OnGenericError(ErrorResponse<Any>(state.errorCode, state.errorMessage))
                )
            }
            else -> onCardClicked(ScreenAction.OnHideLoader)
        }
    }
    // Loading and error states draw nothing here; the activity shows them from the actions sent
    // above.
    if (state is BasicSuccessResponse) {
        SavedCardsContent(modifier, state.body, hasFaqs, serviceType, onEventSelected)
    }
}

@Composable
private fun SavedCardsContent(
    modifier: Modifier,
    uiState: SavedCardsFlowUiState,
    hasFaqs: Boolean,
    serviceType: String?,
    onEventSelected: (SavedCardsAction) -> Unit,
) {
    val savedCards = uiState.content.listOfSavedCards
    val autoDebitCards = uiState.content.listOfSavedCardsByAutoDebit
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.saved_cards_title),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        // The empty message stands alone, since CardList draws nothing for an empty list.
        if (savedCards.isEmpty()) {
            Text(text = stringResource(R.string.saved_cards_empty))
        }
        CardList(savedCards, onEventSelected)

        Text(
            text = stringResource(R.string.saved_cards_auto_debit_title),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        )
        if (autoDebitCards.isEmpty()) {
            // Keyed on serviceType, so the empty auto-debit state is tracked once when this branch
            // is composed. It is tracked again if serviceType changes, or if the list becomes
            // empty again after having cards.
            LaunchedEffect(serviceType) { onEventSelected(SavedCardsAction.TrackEmptyStateAutoDebit) }
            Text(text = stringResource(R.string.saved_cards_auto_debit_empty))
        }
        CardList(autoDebitCards, onEventSelected)
        // Depends only on hasAutoDebit, not on whether autoDebitCards is empty, so the join button
        // and the auto-debit cards can appear together.
        if (!uiState.hasAutoDebit) {
            SecondaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                text = stringResource(R.string.saved_cards_add_auto_debit),
                onClick = { onEventSelected(SavedCardsAction.OnClickAddAutoDebit) },
            )
        }

        // Always shown on success, whatever either list holds.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(R.string.saved_cards_add_card),
            onClick = { onEventSelected(SavedCardsAction.OnAddedOneCard) },
        )
        // The FAQ link appears only when the caller says FAQs exist.
        if (hasFaqs) {
            TextButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                onClick = { onEventSelected(SavedCardsAction.OnClickFAQS) },
            ) {
                Text(text = stringResource(R.string.saved_cards_faqs))
            }
        }
    }
}

/**
 * A tap on a card's trash icon opens its delete dialog (isClickOnTrash = true); confirming it
 * deletes the card. statusCard tells whether the card is still valid.
 */
@Composable
private fun CardList(cards: List<SavedCard>, onEventSelected: (SavedCardsAction) -> Unit) {
    // isLastSavedCard is true only at the final index, so with a single card that card is the
    // last. The delete action carries the card id and the negation of isExpired; for example, a
    // card with isExpired false sends true.
    cards.forEachIndexed { index, card ->
        ItemSavedCard(
            card = card,
            isLastSavedCard = index == cards.lastIndex,
            onClickDelete = { isClickOnTrash ->
                onEventSelected(SavedCardsAction.OnClickCardDelete(card.id, !card.isExpired, isClickOnTrash))
            },
            onClickCancel = { onEventSelected(SavedCardsAction.OnClickCancelDelete) },
            onClickToolTip = { isClickOnLink -> onEventSelected(SavedCardsAction.OnClickToolTip(isClickOnLink)) },
        )
    }
}
