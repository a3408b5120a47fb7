/*
 * Keeps an input model and a saved-cards UI state in Compose state, and replaces each one with a
 * copied value on every change. setCards fills the card list and preselects the first card.
 * selectCard swaps the selection and disables continuing. onCardNumberChanged checks the typed
 * code against the selected brand to set the continue flag. The last three methods only forward
 * flags or bundles to the interactor.
 */
package app.viewmodel.payments

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import app.billpayment.screens.SavedCardScreen
import app.creditcard.CreditCardBrands
import app.model.InputError
import app.model.InputModel
import app.savedcards2.SavedCardsContent
import app.savedcards2.SavedCardsUiState
import app.viewmodel.BaseViewModel2

class CardInputViewModel(
    private val interactor: SavedCardScreen
) : BaseViewModel2(interactor) {

    private val _inputModel = mutableStateOf(InputModel())
    private val _uiState = mutableStateOf(SavedCardsUiState())

    val inputModel: InputModel get() = _inputModel.value
    val content2: SavedCardsUiState get() = _uiState.value

    fun onTextChanged(text: String) {
        // Replaces the text and resets inputError to a default InputError(), which drops any error
        // set earlier by clearInput.
        updateInput(inputModel.copy(textValue = text, inputError = InputError()))
    }

    fun clearInput() {
        // Keeps textValue unchanged and only swaps inputError for InputError(true).
        updateInput(inputModel.copy(inputError = InputError(true)))
    }

    fun setInputModel(inputModel: InputModel) { updateInput(inputModel) }
    fun updateInput(model: InputModel) {
        _inputModel.value = model
    }
    fun updateContent(uiState: SavedCardsUiState) {
        _uiState.value = uiState
    }

    /**
     * With isMPPSavedCardEnabled true, only PERSONAL_PAY cards remain. For example, three cards of
     * which one is PERSONAL_PAY yield a one-card list with that card selected. An empty result
     * leaves the selection null.
     */
    fun setCards(amountToPayModel: AmountToPayModel, cards: List<PaymentMethodDebit>, isMPPSavedCardEnabled: Boolean, showDiscountForPersonalPay: Boolean) {
        val filtered = if (isMPPSavedCardEnabled) {
            cards.filter { it.brand == CardBrand.PERSONAL_PAY }
        } else cards

        // Preselect the first card if present
        val selected = filtered.firstOrNull()
        updateContent(content2.copy(content = SavedCardsContent(
            listOfCards = filtered,
            selectedPaymentMethod = selected,
            amountToPayModel = amountToPayModel,
            showDiscountForPersonalPay = showDiscountForPersonalPay
        )))
    }

    fun selectCard(card: DropDownCardModel) {
        // Continue stays disabled until onCardNumberChanged validates a code for the new brand,
        // and the previously typed ccv is kept.
        updateContent(content2.copy(content = content2.content.copy(
            selectedPaymentMethod = PaymentMethodDebit(
                card.id,
                card.brand,
                card.expirationDate,
                card.number,
                card.type
            ),
            isContinueButtonEnabled = false
        )))
    }

    fun onCardNumberChanged(text: String) {
        val selected = content2.content.selectedPaymentMethod
        val isValid = CreditCardBrands.isCcvValid(selected?.brand, text)
        updateContent(content2.copy(content = content2.content.copy(
            isContinueButtonEnabled = isValid,
            ccv = text
        )))
    }

    fun setCardsVisible(isVisible: Boolean) {
        interactor.trackCardsExpanded(isVisible)
    }

    fun persistBundles(cards: ArrayList<Bundle>) {
        interactor.updateCards(cards)
    }

    fun setSubmitting(inProgress: Boolean) {
        interactor.trackContinueClick(inProgress)
    }
}
