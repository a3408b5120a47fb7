/*
 * Draws the saved-card payment screen as one scrolling column whose children appear top to bottom
 * in the order they are written here: amount, card picker, security code field, an optional
 * banner, a currency choice, the continue button and a footer. It keeps no state of its own apart
 * from the scroll position. It reads everything from the given SavedCardsUiState, currency options
 * and input model, and it sends every user event to the caller through onAction as a
 * PaymentAction. Changes come back to it only as new state.
 */
package payments2

import app.payments.components.AmountToPayContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import app.card2.CardUtils
import creditcard.components.CVVInput
import creditcard.components.DropDownCard
import creditcard.currency.CurrencySelectorComponent
import commons.view.components.Loader as CircularLoader
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner
import ui.components.EncryptedPaymentComponent
import app.model.InputModel
import options.CurrencyOption
import app.savedcards2.SavedCardsUiState
import ui.theme.AppColors

@Composable
fun SavedCardsWithCurrencySelectorScreen(
    modifier: Modifier = Modifier,
    state: SavedCardsUiState,
    optionCurrencyState: List<CurrencyOption<PaymentCurrency>>,
    inputModel: InputModel,
    onAction: (PaymentAction) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // When amountToPayModel is null, nothing is drawn here. The let result and the Unit
        // fallback are both thrown away.
        state.content.amountToPayModel?.let {
            AmountToPayContent(
                amountToPayModel = it,
                // With dollars chosen the exchange rate is shown under the amount.
                amountLabel = state.content.exchangeRate
            )
        } ?: Unit

        Text(
            text = stringResource(id = R.string.saved_cards_title),
            modifier = modifier.padding(start = 4.dp, top = 16.dp, bottom = 8.dp),
            color = AppColors.Bronze()
        )

        // Each saved card becomes a picker row. When the card has no isExpired value, the row uses
        // CardUtils.isExpired on the expiry date instead. A row is marked selected only when its
        // id matches the selected payment method's id, so no row is selected while nothing is
        // chosen.
        val cardList = state.content.listOfCards.map {
            DropDownCardModel(
                it.id,
                it.brand,
                // only the last four digits are shown
                it.number.takeLast(4),
                it.isExpired ?: CardUtils.isExpired(it.expirationDate),
                state.content.selectedPaymentMethod?.id == it.id,
                it.expirationDate,
                it.type
            )
        }

        // Opening the list and tapping a card only send actions. The highlighted row changes only
        // once the caller updates selectedPaymentMethod in the state.
        DropDownCard(
            cards = cardList,
            onExpandDropDown = {
                onAction(PaymentAction.OnDropDownClick(it))
            },
            onCardClick = {
                onAction(PaymentAction.OnSelectedCard(it))
            }, onAddCardClick = {
                onAction(PaymentAction.OnNoOp)
            }
        )

        // The brand is null while no card is selected. Every keystroke is sent as OnEditCCV, and
        // the value stored from it comes back as state.content.ccv, which the continue button
        // uses.
        CVVInput(
            modifier = modifier.padding(top = 16.dp),
            brand = state.content.selectedPaymentMethod?.brand,
            inputModel = inputModel,
            onTextChange = {
                onAction(PaymentAction.OnEditCCV(it))
            })

        // A null selection never equals PERSONAL_PAY, so the banner appears only for a selected
        // card of that brand.
        if (state.content.selectedPaymentMethod?.brand == CardBrand.PERSONAL_PAY) {
            InformativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                iconRes = R.drawable.banner_icon,
                description = stringResource(id = R.string.personal_pay_use),
            )
        }
        // The whole currency section appears only when dollars are accepted. While
        // loaderWithDollarToPay is true, a centred spinner takes the place of the selector.
        if (state.content.dollarAccepted) {
            if (state.content.loaderWithDollarToPay) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 55.dp),
                    horizontalArrangement = Arrangement.Absolute.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularLoader()
                }
            } else {
                // The chosen option is sent as OnCurrencySelected. The list shown always comes
                // from optionCurrencyState.
                CurrencySelectorComponent(
                    modifier = modifier.padding(top = 24.dp),
                    currencyOption = optionCurrencyState,
                    onCurrencySelected = {
                        onAction(PaymentAction.OnCurrencySelected(it))
                    })
            }
        }
        // Whether the button is enabled depends only on isContinueButtonEnabled. A click sends the
        // action only when a card is selected, so an enabled button with no selection does
        // nothing. The security code is read from the state at the moment of the click.
        PrimaryButton(
            text = stringResource(R.string.continue_button),
            enabled = state.content.isContinueButtonEnabled,
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth(),
            onClick = {
                state.content.selectedPaymentMethod?.let { selectedCard ->
                    onAction(
                        PaymentAction.OnContinueButtonClick(
                            paymentMethodDebit = selectedCard,
                            cvv = state.content.ccv
                        )
                    )
                }
            }
        )
        // This footer is always drawn last, whatever the selection or currency state.
        EncryptedPaymentComponent(
            modifier = Modifier.padding(vertical = 16.dp),
        )
    }
}
