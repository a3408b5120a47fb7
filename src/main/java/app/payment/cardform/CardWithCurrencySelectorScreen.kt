package app.payment.cardform

import app.payments.components.AmountToPayContent
import app.R
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import creditcard.components.CVVInput
import creditcard.components.CreditCardDateInput
import creditcard.components.CreditCardNumberInput
import commons.view.components.Loader as CircularLoader
import commons.view.components.PrimaryButton
import creditcard.currency.CurrencySelectorComponent
import app.creditcard.DebitError
import ui.theme.AppTypography
import ui.theme.Indigo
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
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless screen that draws the card form from cardUiState and mutableErrorState and changes no
 * state itself. Every user event is turned into a CardFormAction and passed to cardScreenActions,
 * so the caller owns all updates and sends back a new state. The ignoreFocusChange flag is passed
 * through to the focus handlers unchanged.
 */
@Composable
internal fun CardWithCurrencySelectorScreen(
    modifier: Modifier = Modifier,
    cardUiState: CardWithCurrencySelectorUiState,
    mutableErrorState: DebitError,
    ignoreFocusChange: Boolean,
    cardScreenActions: (CardFormAction) -> Unit
) {
    // The outer column always fills the screen with a white background. The caller's modifier is
    // applied to the inner column instead, so it cannot shrink or recolour this backdrop.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        // Horizontal padding and scrolling cover everything from the amount down to the
        // encrypted-payment advice.
        Column(modifier = modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(state = rememberScrollState())
        ) {
            AmountToPayContent(
                amountToPayModel = AmountToPayModel(amountToPay = cardUiState.amountToPay),
                // With dollars chosen the exchange rate is shown under the amount.
                amountLabel = cardUiState.exchangeRate
            )
            Text(
                text = stringResource(R.string.card_form_title),
                modifier = Modifier
                    .padding(top = 24.dp),
                color = Indigo,
                style = AppTypography.title.copy(lineHeight = 26.sp)
            )
            // Builds a per-composition copy of the card number model whose error text always comes
            // from mutableErrorState, resolved through stringResource. The model stored in
            // cardUiState keeps its own error message untouched.
            val cardNumberInput = cardUiState.cardNumberInputModel.copy(
                inputError = cardUiState.cardNumberInputModel.inputError.copy(
                    errorMessage = stringResource(mutableErrorState.errorMessage)
                )
            )
            // The card number field sends four different actions. Text edits send
            // OnCardNumberUpdated, losing focus sends OnLostFocusCardNumber, raw text sends
            // OnErrorShownInCardField and the scan callback sends OnScanCard.
            CreditCardNumberInput(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp, top = 24.dp),
                inputModel = cardNumberInput,
                brand = cardUiState.cardBrand,
                onTextChange = {
                    onCardNumberChanged(cardScreenActions, it)
                },
                onFocusChanged = {
                    onCardNumberFocusChanged(ignoreFocusChange, cardScreenActions, it)
                },
                onRawTextChange = {
                    onErrorMessageChanged(cardScreenActions, it)
                },
                onScan = {
                    onClearCardClicked(cardScreenActions)
                }
            )
            // Whether the date field shows an error is driven by isCreditCardAlmostExpiring. Its
            // error callback sends the same OnErrorShownInCardField action that the card number's
            // raw text sends.
            CreditCardDateInput(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 18.dp),
                inputModel = cardUiState.cardDateInputModel,
                showError = cardUiState.isCreditCardAlmostExpiring,
                onTextChange = {
                    onFieldTextChanged(cardScreenActions, it)
                },
                onFocusChanged = {
                    onFieldFocusLost(ignoreFocusChange, cardScreenActions, it)
                },
                onErrorShown = {
                    onSecondaryErrorChanged(cardScreenActions, it)
                },
            )
            // When hideSecurityCodeField is true, the security code field is not composed at all,
            // so no OnCardSecurityCodeUpdated can be sent.
            if (!cardUiState.hideSecurityCodeField) {
                CVVInput(
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 20.dp),
                    brand = cardUiState.cardBrand?.brand,
                    inputModel = cardUiState.cardSecurityCodeInputModel,
                    onTextChange = {
                        onDocumentNumberChanged(cardScreenActions, it)
                    },
                )
            }
            //show currency selector if dollar payments are active
            if (cardUiState.dollarAccepted) {
                // While loaderWithDollarToPay is true, the loader takes the place of the currency
                // selector. No currency can be picked until the state clears this flag.
                if(cardUiState.loaderWithDollarToPay){
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 55.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CircularLoader()
                    }
                }else{
                    // The radio options come directly from optionRadioButtonList. Each pick is
                    // passed on as OnCurrencySelected with the chosen PaymentCurrency.
                    CurrencySelectorComponent(
                        modifier = Modifier.padding(
                            start = 4.dp,
                            top = 24.dp
                        ),
                        currencyOption = cardUiState.optionRadioButtonList,
                        onCurrencySelected = {
                            onCurrencySelected(cardScreenActions, it)
                        },
                    )
                }
            }
            // The top gap is 20dp when the currency block is shown above the button and 28dp
            // otherwise. Taps are only possible while isButtonEnabled is true.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = if(cardUiState.dollarAccepted) 20.dp else 28.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.card_form_button),
                enabled = cardUiState.isButtonEnabled,
                onClick = {
                    onContinueClicked(cardScreenActions)
                },
            )
            if(!cardUiState.hideEncryptedPaymentAdvice){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 36.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The content description is null, so accessibility services treat the icon as
                    // decorative and only the text next to it is announced.
                    Image(
                        painter = painterResource(R.drawable.ic_encrypted_payment),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(Indigo),
                    )
                    Text(
                        text = stringResource(R.string.encrypted_payment_advice),
                        modifier = Modifier.padding(start = 8.dp),
                        color = Indigo
                    )
                }
            }
        }
    }
}

private fun onCardNumberChanged(
    cardScreenActions: (CardFormAction) -> Unit,
    it: String
) {
    cardScreenActions(CardFormAction.OnCardNumberUpdated(it))
}

/**
 * Only a focus loss counts, and only while ignoreFocusChange is false. For example, with
 * ignoreFocusChange false and hasFocus false one OnLostFocusCardNumber is sent. Gaining focus, or
 * any change while ignoreFocusChange is true, sends nothing.
 */
private fun onCardNumberFocusChanged(
    ignoreFocusChange: Boolean,
    cardScreenActions: (CardFormAction) -> Unit,
    it: FocusState
) {
    if (!ignoreFocusChange && !it.hasFocus) {
        cardScreenActions(CardFormAction.OnLostFocusCardNumber)
    }
}

private fun onContinueClicked(
    cardScreenActions: (CardFormAction) -> Unit
) {
    cardScreenActions(CardFormAction.ContinueButtonAction)
}

/**
 * Wired to the card number's raw-text callback, it forwards that string unchanged as
 * OnErrorShownInCardField.
 */
private fun onErrorMessageChanged(
    cardScreenActions: (CardFormAction) -> Unit,
    errorMessage: String
) {
    cardScreenActions(CardFormAction.OnErrorShownInCardField(errorMessage))
}

/**
 * Wired to the card number field's scan callback, it sends OnScanCard with no payload.
 */
private fun onClearCardClicked(
    cardScreenActions: (CardFormAction) -> Unit
) {
    cardScreenActions(CardFormAction.OnScanCard)
}

/**
 * Wired to the date input, it sends the date text as OnCardDateUpdated.
 */
private fun onFieldTextChanged(
    cardScreenActions: (CardFormAction) -> Unit,
    it: String
) {
    cardScreenActions(CardFormAction.OnCardDateUpdated(it))
}

/**
 * Uses the same focus rule as the card number field but sends OnLostFocusCardDate. Both fields
 * therefore stay silent while ignoreFocusChange is true.
 */
private fun onFieldFocusLost(
    ignoreFocusChange: Boolean,
    cardScreenActions: (CardFormAction) -> Unit,
    it: FocusState
) {
    if (!ignoreFocusChange && !it.hasFocus) {
        cardScreenActions(CardFormAction.OnLostFocusCardDate)
    }
}

/**
 * Receives the date field's error string. It sends the same action type as onErrorMessageChanged,
 * so the receiver cannot tell which field the text came from.
 */
private fun onSecondaryErrorChanged(
    cardScreenActions: (CardFormAction) -> Unit,
    it: String
) {
    cardScreenActions(CardFormAction.OnErrorShownInCardField(it))
}

/**
 * Wired to the CVV input, it sends the typed text as OnCardSecurityCodeUpdated.
 */
private fun onDocumentNumberChanged(
    cardScreenActions: (CardFormAction) -> Unit,
    it: String
) {
    cardScreenActions(CardFormAction.OnCardSecurityCodeUpdated(it))
}

/**
 * Passes the chosen PaymentCurrency through unchanged. Showing the loader or the selector is left
 * to the state that comes back.
 */
private fun onCurrencySelected(
    cardScreenActions: (CardFormAction) -> Unit,
    it: PaymentCurrency
) {
    cardScreenActions(CardFormAction.OnCurrencySelected(it))
}
