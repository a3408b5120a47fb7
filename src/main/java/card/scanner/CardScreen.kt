/*
 * Draws the card entry form: a title, card number, expiry date, an optional security code, a
 * continue button and an optional encrypted-payment notice. It keeps no state of its own; values
 * come from cardUiState and mutableErrorState, and every edit, focus change, scan tap and button
 * tap leaves as a CardAction through cardScreenActions, for the caller to turn into new state.
 * Each focus handler can send a lost-focus event, sent only when showErrorOnFocusLost is false,
 * and a completed or incomplete event for its field, sent only under the conditions checked in
 * that handler.
 */
package card.scanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.creditcard.CardField
import app.creditcard.DebitError
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import creditcard.components.CreditCardDateInput
import creditcard.components.CreditCardNumberInput
import creditcard.components.CVVInput
import app.card2.CardUtils
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Recomposes from whatever cardUiState the caller passes, so the text shown in each field comes
 * from its input model there, not from anything held in this function.
 */
@Composable
fun CardScreen(
    modifier: Modifier = Modifier,
    cardUiState: CardUiState,
    mutableErrorState: DebitError,
    showErrorOnFocusLost: Boolean,
    cardScreenActions: (CardAction) -> Unit,
) {
    // The caller's modifier goes to the inner scrolling column; this outer column always fills the
    // screen with a white background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this inner column scrolls, so the button and the payment notice scroll along with
        // the inputs.
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title sits 24 dp below the top of the scrolling column, with the headline
            // style's line height set to 26 sp.
            Text(
                text = stringResource(StringResourceIds.cardScreenTitle),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 24.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = AppColors.Indigo,
                style = AppTypography.headlineStyle.copy(
                    lineHeight = 26.sp,
                )
            )
            // The error text shown under the number field comes from mutableErrorState, not from
            // the input model's own error, so only the message is replaced and the rest of
            // inputError is kept.
            val cardNumberInputModel =
                cardUiState.cardNumberInputModel.copy(
                    inputError = cardUiState.cardNumberInputModel.inputError.copy(
                        errorMessage = stringResource(mutableErrorState.errorMessage),
                    )
                )
            // Both checks in this focus handler run on every focus change, so losing focus on a
            // full number can send OnLostFocusCardNumber and a completed event together.
            CreditCardNumberInput(
                modifier = Modifier.padding(
                    start = 4.dp,
                    top = 24.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
                inputModel = cardNumberInputModel,
                brand = cardUiState.cardBrand,
                onTextChange = { cardScreenActions(CardAction.CardNumberAction(it)) },
                onFocusChanged = { focusState ->
                    if (!showErrorOnFocusLost && !focusState.hasFocus)
                        cardScreenActions(CardAction.OnLostFocusCardNumber)
                    if (focusState.hasFocus && cardNumberInputModel.textValue.isEmpty()) {
                        // Focusing an empty number field reports it as incomplete; the digit check
                        // below runs only when this branch is skipped, so a field with text is
                        // reported complete only when it holds enough digits.
                        cardScreenActions(
                            CardAction.OnCardCompletedField(
                                false,
                                CardField.NUMBER
                            )
                        )
                    } else if (
                        // digit count without separators, up to the field's maximum
                        CardUtils.stripSeparator(cardNumberInputModel.textValue).length in
                        15..cardNumberInputModel.maxSize
                    ) {
                        // Sent on gaining or losing focus when the text is not empty and holds
                        // enough digits. For example, 1234 5678 9012 3456 strips to 16 digits and
                        // counts as complete if maxSize is at least 16. With 14 digits neither
                        // event is sent, and if maxSize is below 15 the range is empty.
                        cardScreenActions(CardAction.OnCardCompletedField(true, CardField.NUMBER))
                    }
                },
                onScan = { cardScreenActions(CardAction.OnScanCard) }
            )

            // The date handler follows the number field's pattern, but completion is judged by raw
            // text length, and the field also reports when it shows an error.
            CreditCardDateInput(
                modifier = Modifier.padding(
                    start = 4.dp,
                    top = 24.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
                inputModel = cardUiState.cardDateInputModel,
                // An almost-expiring card is flagged under the date field.
                showError = cardUiState.isCreditCardAlmostExpiring,
                onTextChange = { cardScreenActions(CardAction.CardDateAction(it)) },
                onFocusChanged = { focusState ->
                    if (!showErrorOnFocusLost && !focusState.hasFocus)
                        cardScreenActions(CardAction.OnLostFocusCardDate)
                    if (focusState.hasFocus && cardUiState.cardDateInputModel.textValue.isEmpty()) {
                        // Incomplete is sent only when the field gains focus while empty; emptying
                        // it without a focus change sends nothing from here.
                        cardScreenActions(
                            CardAction.OnCardCompletedField(
                                false,
                                CardField.EXPIRATION_DATE
                            )
                        )
                    } else if (cardUiState.cardDateInputModel.textValue.length == 5) {
                        // Only text of exactly five characters counts as complete, and its
                        // contents are not checked here; four or six characters send neither
                        // event.
                        cardScreenActions(
                            CardAction.OnCardCompletedField(
                                true,
                                CardField.EXPIRATION_DATE
                            )
                        )
                    }
                },
                onErrorShown = { error ->
                    cardScreenActions(
                        CardAction.OnErrorShownInCardField(
                            error,
                            CardField.EXPIRATION_DATE
                        )
                    )
                }
            )

            // When the security code field is hidden, no CCV completion event is ever sent from
            // this screen.
            if (!cardUiState.hideSecurityCodeField) {
                // Unlike the number and date fields, this field never sends a lost-focus event,
                // whatever showErrorOnFocusLost is.
                CVVInput(
                    modifier = Modifier.padding(
                        start = 4.dp,
                        top = 24.dp,
                        end = 4.dp,
                        bottom = 0.dp
                    ),
                    brand = cardUiState.cardBrand?.brand,
                    inputModel = cardUiState.cardSecurityCodeInputModel,
                    onTextChange = { cardScreenActions(CardAction.CardSecurityCodeAction(it)) },
                    onFocusChange = { focusState ->
                        if (
                            focusState.hasFocus &&
                            cardUiState.cardSecurityCodeInputModel.textValue.isEmpty()
                        ) {
                            // Sent only when the empty code field gains focus.
                            cardScreenActions(
                                CardAction.OnCardCompletedField(
                                    false,
                                    CardField.CCV
                                )
                            )
                        } else if (
                            cardUiState.cardSecurityCodeInputModel.textValue.length in 3..<5
                        ) {
                            // The range 3..<5 takes three or four characters, so 123 and 1234
                            // count as complete, while 12 or 12345 send nothing.
                            cardScreenActions(CardAction.OnCardCompletedField(true, CardField.CCV))
                        }
                    }
                )
            }

            // Whether the button is enabled depends only on isButtonEnabled; this screen never
            // derives it from the field contents.
            PrimaryButton(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 28.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.continueButton),
                enabled = cardUiState.isButtonEnabled,
                onClick = { cardScreenActions(CardAction.ContinueButtonAction) }
            )

            // When hidden, the notice is left out of composition, so the button becomes the last
            // item and the notice's 36 dp vertical spacing goes with it.
            if (!cardUiState.hideEncryptedPaymentAdvice) {
                // Absolute.Left keeps the icon and text on the left even in right-to-left layouts.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 36.dp),
                    horizontalArrangement = Arrangement.Absolute.Left,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative, so it has no content description; its indigo tint matches the
                    // advice text.
                    Image(
                        painter = painterResource(DrawableIds.encryptedPaymentIcon),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(AppColors.Indigo)
                    )
                    // The 8 dp start padding separates the text from the 18 dp icon.
                    Text(
                        text = stringResource(StringResourceIds.encryptedPaymentAdvice),
                        modifier = Modifier.padding(start = 8.dp),
                        color = AppColors.Indigo
                    )
                }
            }
        }
    }
}
