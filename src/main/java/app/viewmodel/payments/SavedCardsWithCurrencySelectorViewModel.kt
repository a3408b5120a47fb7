/*
 * Drives a saved-card payment that can be settled in pesos or dollars. The card list, the text
 * input and the currency options live in Compose state, and the service and conversion data live
 * in plain fields. initService must run first, because fetchCurrencyAvailability and
 * buildPaymentData read its lateinit fields and throw UninitializedPropertyAccessException
 * otherwise. updateAmountAndCards sets the amount and preselects a card, and
 * fetchCurrencyAvailability asks the repository whether that card can pay in dollars and stores
 * the conversion data. selectCurrency then switches between the two amounts, and buildPaymentData
 * turns the resulting state into a PaymentDataConfirm.
 */
package app.viewmodel.payments

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.billpayment.screens.SavedCardsListScreen
import app.card2.CardUtils
import app.creditcard.CreditCardBrands
import app.format.money.MoneyFormatter
import options.CurrencyOption
import app.model.InputError
import app.model.InputModel
import app.payment3.PaymentApi
import app.savedcards2.SavedCardsContent
import app.savedcards2.SavedCardsUiState
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.CreditCardData
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableRequest
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableResponse
import ar.com.zalvafen.galnorix.api.model.CurrencyConversion
import ar.com.zalvafen.galnorix.api.model.CurrencyConversionRequest
import ar.com.zalvafen.galnorix.api.model.PaymentAmount
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import com.zendalix.mobile.commons.api.model.Money
import com.zendalix.mobile.commons.api.model.ServiceType
import java.math.BigDecimal
import kotlinx.coroutines.launch

class SavedCardsWithCurrencySelectorViewModel(
    val repository: PaymentApi,
    private val interactor: SavedCardsListScreen
) : BaseViewModel2(interactor) {

    /**
     * Most writes copy the nested content so untouched fields survive, while updateAmountAndCards
     * builds new content instead.
     */
    private val _contentState = mutableStateOf(SavedCardsUiState())
    val contentState: SavedCardsUiState
        get() = _contentState.value

    private val _inputModel = mutableStateOf(InputModel())
    val inputModel: InputModel
        get() = _inputModel.value

    /**
     * selectCurrency rewrites the selected flag of each option, while setCurrencyOptions and
     * updateCurrencyOptions replace the list as given.
     */
    private val _currencyOptions = mutableStateOf<List<CurrencyOption<PaymentCurrency>>>(emptyList())

    val currencyOptions: List<CurrencyOption<PaymentCurrency>>
        get() = _currencyOptions.value



    // Payment Data
    private lateinit var serviceId: String
    private lateinit var address: String
    private lateinit var serviceType: ServiceType
    /**
     * Starts at zero and is replaced by updateAmountAndCards, and buildPaymentData always sends
     * this amount in its own currency.
     */
    private var amountToPay: Money = Money(BigDecimal.ZERO, String(), String(), String())
    /**
     * Changed only by selectCurrency, and read by buildPaymentData and submitPayment.
     */
    private var dollarSelected: Boolean = false

    // Currency Data
    private var currencyConversion: CurrencyConversion? = null
    /**
     * Formatted exchange rate shown when DOLLAR is selected; it is null before any response and
     * whenever the last successful response lacked a rate.
     */
    private var exchangeRateText: String? = null
    /**
     * Holds the converted amount from the last successful availability response; selectCurrency
     * shows it for DOLLAR, and buildPaymentData sends it tagged "USD".
     */
    private var pesosAmount: Money = Money(BigDecimal.ZERO, String(), String(), String())
    private var cardType: String? = null
    private var cardBrand: String? = null


    private fun updateContentState(uiState: SavedCardsUiState) {
        _contentState.value = uiState
    }

    private fun updateInputState(model: InputModel) {
        _inputModel.value = model
    }

    fun updateCurrencyOptions(options: List<CurrencyOption<PaymentCurrency>>) {
        _currencyOptions.value = options
    }

    fun setCurrencyOptions(currencyList: List<CurrencyOption<PaymentCurrency>>) {
        updateCurrencyOptions(currencyList)
    }

    /**
     * With isMPPEnabled true, only PERSONAL_PAY cards are kept. The amount is also stored in
     * amountToPay so that selectCurrency can restore it after dollars were shown.
     */
    fun updateAmountAndCards(amountToPay: Money, cards: List<PaymentMethodDebit>, isMPPEnabled: Boolean) {
        val filtered = if (isMPPEnabled) {
            cards.filter { it.brand == CardBrand.PERSONAL_PAY }
        } else {
            cards
        }
        this.amountToPay = amountToPay
        // Reuses the existing amountToPayModel with only the amount replaced, or builds one from
        // the amount when none exists yet.
        val amountToPayModel = contentState.content.amountToPayModel?.copy(amountToPay = amountToPay) ?: AmountToPayModel(amountToPay)
        val selected = filtered.firstOrNull()
        // A new SavedCardsContent is built, so fields not passed here, such as ccv, the continue
        // flag and the dollar flags, return to their defaults.
        updateContentState(contentState.copy(content = SavedCardsContent(
            listOfCards = filtered,
            selectedPaymentMethod = selected,
            amountToPayModel = amountToPayModel
        )))
    }

    fun selectCard(card: DropDownCardModel) {
        updateContentState(contentState.copy(content = contentState.content.copy(
            selectedPaymentMethod = PaymentMethodDebit(card.id, card.brand, card.expirationDate, card.number, card.type),
            isContinueButtonEnabled = false
        )))
    }

    fun onDollarToggled(isOpen: Boolean) {
        interactor.trackCardsExpanded(isOpen)
    }

    fun trackCurrency(paymentCurrency: String) {
        interactor.trackUIInteraction(paymentCurrency)
    }

    fun submitPayment() {
        interactor.trackContinueClick(dollarSelected)
    }

    fun onCardNumberChanged(text: String) {
        val selected = contentState.content.selectedPaymentMethod
        // The continue flag depends only on whether the typed code is valid for the selected
        // brand, and null is passed as the brand when nothing is selected.
        val isValid = CreditCardBrands.isCcvValid(selected?.brand, text)
        updateContentState(contentState.copy(content = contentState.content.copy(
            isContinueButtonEnabled = isValid,
            ccv = text
        )))
    }

    fun onTextChanged(text: String) {
        updateInputState(inputModel.copy(textValue = text, inputError = InputError()))
    }

    fun clearInput() {
        updateInputState(inputModel.copy(inputError = InputError(true)))
    }

    fun setInputState(inputModel: InputModel) {
        updateInputState(inputModel)
    }

    fun buildPaymentData(creditCard: CreditCard): PaymentDataConfirm {
        // For example, with dollarSelected true the request carries the stored converted amount's
        // formatted text with currency "USD", and with pesos it carries none.
        val convertedPaymentAmount = if (dollarSelected) PaymentAmount(pesosAmount.formatted, "USD") else null

        // Only provide currencyConversionRequest if dollar is selected and all fields are present
        val conversion = currencyConversion
        val exchangeRate = conversion?.exchangeRate
        val timestamp = conversion?.timestamp
        val hash = conversion?.hash
        val currencyConversionRequest = if (dollarSelected &&
            exchangeRate != null &&
            timestamp != null &&
            hash != null
        ) {
            CurrencyConversionRequest(
                toCurrency = "USD",
                exchangeRate = MoneyFormatter.toMoney(exchangeRate).formatted,
                timestamp = timestamp,
                hash = hash
            )
        } else null

        // Card id, number and security code come from the argument, and amountToPay is the
        // original stored amount whichever currency is selected.
        val paymentCheckoutRequest = PaymentCheckoutRequest(
            card = CreditCardData(id = creditCard.id, number = creditCard.number, securityCode = creditCard.ccv),
            amountToPay = PaymentAmount(amountToPay.formatted, amountToPay.currency),
            conversionAmount = convertedPaymentAmount,
            currencyConversion = currencyConversionRequest
        )
        return PaymentDataConfirm(
            serviceId,
            address,
            serviceType,
            dollarSelected,
            creditCard.brand,
            paymentCheckoutRequest
        )
    }

    fun initService(serviceId: String, address: String, serviceType: ServiceType) {
        this.serviceId = serviceId
        this.address = address
        this.serviceType = serviceType
    }

    fun fetchCurrencyAvailability() {
        val card = contentState.content.selectedPaymentMethod
        val strippedCardId = card?.id?.let { CardUtils.stripSeparator(it) }
        val currencyRequest = CurrencyAvailableRequest(
            cardId = strippedCardId,
            amountToPay = MoneyFormatter.normalizeDollarInput(amountToPay.formatted)
        )
        viewModelScope.launch {
            // Before the call, the dollar option is marked accepted and the loader is shown, so
            // dollarAccepted reads true until the response arrives.
            updateContentState(contentState.copy(content = contentState.content.copy(dollarAccepted = true, loaderWithDollarToPay = true)))
            when (val response = repository.postCurrencyAvailable(serviceId, serviceType.jsonProperty, currencyRequest)) {
                is SuccessResponse<CurrencyAvailableResponse> -> {
                    val body = response.body
                    // pesosAmount is only overwritten when a converted amount is present;
                    // otherwise the previous value is kept, even though currencyConversion below
                    // may become null.
                    body.currencyConversion?.convertedAmount?.let { pesosAmount = it }

                    // Replaced even with null, which makes buildPaymentData leave out the
                    // conversion request.
                    currencyConversion = body.currencyConversion
                    cardType = body.cardType
                    cardBrand = body.cardBrand

                    // Handle null case for exchangeRate
                    exchangeRateText = body.currencyConversion?.exchangeRate?.let {
                        MoneyFormatter.toMoney(it)?.formatted
                    }

                    updateContentState(contentState.copy(content = contentState.content.copy(
                        dollarAccepted = body.dollarAccepted,
                        loaderWithDollarToPay = false
                    )))
                }
                else -> {
                    // On any non-success response, dollars are refused, the loader stops and pesos
                    // are forced, which resets dollarSelected and restores the original amount.
                    updateContentState(contentState.copy(content = contentState.content.copy(dollarAccepted = false, loaderWithDollarToPay = false)))
                    selectCurrency(PaymentCurrency.PESOS)
                }
            }
        }
    }

    fun selectCurrency(currency: PaymentCurrency) {
        // For example, choosing DOLLAR sets dollarSelected true and shows pesosAmount with
        // exchangeRateText, while choosing PESOS shows amountToPay and clears the rate.
        dollarSelected = currency == PaymentCurrency.DOLLAR
        val amountToPayModel = contentState.content.amountToPayModel
        updateContentState(contentState.copy(content = contentState.content.copy(
            amountToPayModel = amountToPayModel?.copy(amountToPay = if (currency == PaymentCurrency.DOLLAR) pesosAmount else amountToPay),
            exchangeRate = if (currency == PaymentCurrency.DOLLAR) exchangeRateText else null
        )))
        // Exactly the options whose value equals currency become selected; with PESOS and DOLLAR
        // options in that order, choosing DOLLAR gives false then true.
        val updatedOptions = currencyOptions.map { option -> option.copy(selected = option.value == currency) }
        updateCurrencyOptions(updatedOptions)
    }
}
