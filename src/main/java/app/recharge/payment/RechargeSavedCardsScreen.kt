/*
 * Renders the saved-card payment step of a card recharge and turns the purchase state into loader
 * actions and payment events. The composable holds no business state: everything shown comes from
 * uiState, and every tap or keystroke leaves through onEvent, onTextChanged or onTermsClicked. Its
 * one local state is whether the card list is open. A single effect keyed on purchaseState maps
 * each outcome to a loader action first and then an event, so the loader is hidden before any
 * result handling runs.
 */
package app.recharge.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.creditcard.CreditCardBrands
import app.offline.ScreenAction
import app.res.R
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton

/**
 * Payment of a card recharge with a saved card: the amount, the saved cards to choose from, the
 * security code of the chosen one, and the buttons to pay, add a new card or cancel. The purchase
 * state drives the loader and reports the outcome once per state.
 */
@Composable
fun RechargeSavedCardsScreen(
    purchaseState: UiState<RechargePaymentCardUiState2>,
    uiState: RechargePaymentCardUiState,
    onFormSubmitted: (ScreenAction) -> Unit,
    onEvent: (RechargePaymentEvent) -> Unit,
    onTextChanged: (String) -> Unit,
    onTermsClicked: () -> Unit,
) {
    // The effect restarts whenever purchaseState changes. A new value equal to the previous one
    // does not restart it, so an equal outcome delivered twice in a row is reported once.
    LaunchedEffect(purchaseState) {
        // LoadingState only shows or hides the loader according to its flag. Every terminal state
        // hides it, and any other state leaves the loader as it was.
        when (purchaseState) {
            is LoadingState -> onFormSubmitted(
                if (purchaseState.isLoading) ScreenAction.OnShowLoader else ScreenAction.OnHideLoader
            )
            is SuccessState -> {
                onFormSubmitted(ScreenAction.OnHideLoader)
                val content = purchaseState.data.content
                val response = content.rechargeResponse
                // A success without a recharge response is reported as a recharge error with no
                // code or message. A missing transaction id becomes an empty string and does not
                // stop the success event.
                if (response != null) {
                    onEvent(RechargePaymentEvent.OnPaymentSuccess(response, content.transactionId.orEmpty()))
                } else {
                    onEvent(RechargePaymentEvent.OnRechargeError(null, null))
                }
            }
            is BusinessErrorResponse -> {
                onFormSubmitted(ScreenAction.OnHideLoader)
                onEvent(
                    RechargePaymentEvent.OnRechargeBusinessError(
                        purchaseState.businessError.code,
                        purchaseState.businessError.message
                    )
                )
            }
            is ErrorResponse -> {
                onFormSubmitted(ScreenAction.OnHideLoader)
                onEvent(RechargePaymentEvent.OnRechargeError(purchaseState.errorCode, purchaseState.errorMessage))
            }
            is BasicEmptyResponse -> {
                // An empty answer is reported like a success with no response: a recharge error
                // with a null code and message.
                onFormSubmitted(ScreenAction.OnHideLoader)
                onEvent(RechargePaymentEvent.OnRechargeError(null, null))
            }
            else -> Unit
        }
    }

    // Starts open, so the saved cards are listed on first display. The flag lives only in this
    // composition and resets if the screen leaves composition.
    var expanded by remember { mutableStateOf(true) }
    val cvv = uiState.mutableCVVInput
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(
                R.string.recharge_payment_card_amount,
                uiState.cardRechargeOptionSelected.creditAmount.formatted
            ),
            fontWeight = FontWeight.Bold,
        )
        // The flag is flipped before the event is sent, so the event carries the new value: true
        // when the list has just opened, false when it has closed.
        TextButton(onClick = {
            expanded = !expanded
            onEvent(RechargePaymentEvent.OnDropDownClick(expanded))
        }) {
            Text(text = stringResource(R.string.recharge_payment_card_saved_cards))
        }
        if (expanded) {
            // One row per card, in the order of uiState.cards. Tapping the row or its radio button
            // sends the same selection event. Which card appears selected comes only from
            // card.isSelected, never from local state.
            uiState.cards.forEach { card ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEvent(RechargePaymentEvent.OnCardSelected(card)) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = card.isSelected,
                        onClick = { onEvent(RechargePaymentEvent.OnCardSelected(card)) },
                    )
                    // Shows the brand name and the last four characters of the number, so a number
                    // ending in 1234 gives 1234. A number shorter than four characters is shown
                    // whole. Expired cards get the expired label appended after a space.
                    Text(
                        text = stringResource(
                            R.string.recharge_payment_card_item,
                            stringResource(CreditCardBrands.getBrandNameRes(card.brand)),
                            card.number.takeLast(4)
                        ) + if (card.isExpired) " " + stringResource(R.string.recharge_payment_card_expired) else "",
                    )
                }
            }
        }
        // The field shows only cvv.textValue, so typing appears only once onTextChanged feeds the
        // new text back into uiState. An edit longer than cvv.maxSize is dropped, not truncated:
        // with maxSize 3, a fourth digit leaves the field unchanged. The helper line shows the
        // error message while in error, otherwise the info text or nothing.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = cvv.textValue,
            onValueChange = { if (it.length <= cvv.maxSize) onTextChanged(it) },
            enabled = cvv.enabled,
            singleLine = cvv.singleLine,
            isError = cvv.inputError.isError,
            label = { Text(text = cvv.name) },
            placeholder = cvv.placeHolder?.let { { Text(text = it) } },
            supportingText = {
                Text(text = if (cvv.inputError.isError) cvv.inputError.errorMessage else cvv.underlineTextInfo.orEmpty())
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        // Enabled only by uiState.isConfirmButtonEnabled; the screen itself does not check the
        // security code or the card selection.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.recharge_payment_card_pay),
            enabled = uiState.isConfirmButtonEnabled,
            onClick = { onEvent(RechargePaymentEvent.OnAddCardClick) },
        )
        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.recharge_payment_card_new_card),
            onClick = { onEvent(RechargePaymentEvent.OnBackClick) },
        )
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = { onEvent(RechargePaymentEvent.OnScreenLoaded) }) {
            Text(text = stringResource(R.string.recharge_card_purchase_cancel))
        }
        // The terms callback is passed through as it is, so terms handling stays with the caller
        // and does not go through onEvent.
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = onTermsClicked) {
            Text(text = stringResource(R.string.recharge_mp_success_terms))
        }
    }
}
