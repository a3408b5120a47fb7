/*
 * Holds the form for paying with a card in pesos or dollars, and turns it into a payment
 * confirmation. initialize must run first, because it stores the service identifiers and the pesos
 * amount that the other methods read. Each field edit copies the Compose-backed
 * CardWithCurrencySelectorUiState and re-runs validateForm, which sets isButtonEnabled.
 * postCurrencyAvailable asks PaymentApi whether dollars are accepted and caches the converted
 * amount and rate; selectCurrency then swaps between the cached amounts and sets dollarSelected,
 * which the tracking calls and buildPaymentData read. Validation failures are recorded as a
 * DebitError in a separate observable state.
 */
package app.payment4

import androidx.compose.runtime.mutableStateOf

import app.model.InputError
import app.model.InputModel

import app.creditcard.CreditCardBrands
import app.creditcard.DebitError

import app.viewmodel.BaseViewModel2

import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCardData
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableRequest
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableResponse
import ar.com.zalvafen.galnorix.api.model.CurrencyConversion
import ar.com.zalvafen.galnorix.api.model.CurrencyConversionRequest
import ar.com.zalvafen.galnorix.api.model.PaymentAmount
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm

import com.zendalix.mobile.commons.api.model.Money
import com.zendalix.mobile.commons.api.model.ServiceType

import app.payment.cardform.CardWithCurrencySelectorUiState

import java.math.BigDecimal

import options.CurrencyOption

import app.card2.CardUtils

import app.format.money.MoneyFormatter

import app.api.response.ApiResponse2 as BaseApiResponse
import app.api.response.SuccessResponse

import app.payment3.PaymentApi

import app.cardentry.analytics.PaymentInteractor

/**
 * The same interactor is passed to BaseViewModel2 and also used directly for every tracking call
 * below.
 */
class CardWithCurrencySelectorViewModel(
    private val model: PaymentApi,
    private val interactor: PaymentInteractor,
) : BaseViewModel2(interactor) {

    /**
     * Set once by initialize; when false, checkAllowedBrand accepts every brand and leaves the
     * error state alone.
     */
    private var restrictedBrands: Boolean = false
    /**
     * Written only by selectCurrency, so it stays false until a currency is chosen.
     */
    private var dollarSelected: Boolean = false
    /**
     * Cached from the last successful availability response; buildPaymentData takes the rate,
     * timestamp and hash from here.
     */
    private var currencyConversion: CurrencyConversion? = null
    private var cardType: String? = null
    private var cardBrand: String? = null
    private var exchangeRateText: String? = null
    /**
     * These lateinit fields are assigned only in initialize; reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceId: String
    private lateinit var address: String
    private lateinit var serviceType: ServiceType

    private val inputState = mutableStateOf(CardWithCurrencySelectorUiState())
    /**
     * Starts as INVALID_CARD, and every card-number validation resets it to that value before any
     * more specific error is set.
     */
    private val errorState = mutableStateOf(DebitError.INVALID_CARD)
    /**
     * Both amounts are zero placeholders: pesosAmount is replaced in initialize, and dollarAmount
     * only by a successful response that carries a conversion.
     */
    private var dollarAmount: Money = Money(BigDecimal.ZERO, "", "", "")
    private var pesosAmount: Money = Money(BigDecimal.ZERO, "", "", "")

    fun getModel(): PaymentApi = model
    fun getInputState(): CardWithCurrencySelectorUiState = inputState.value
    fun getErrorState(): DebitError = errorState.value

    /**
     * Despite its name, this checks only the security code: it passes when the field is hidden, or
     * when the code is non-empty and accepted for the detected brand.
     */
    private fun isCardNumberValid(): Boolean {
        val uiState = getInputState()
        return (
          uiState.hideSecurityCodeField || (
            CreditCardBrands.isCcvValid(uiState.cardBrand?.brand, uiState.cardSecurityCodeInputModel.textValue) &&
              uiState.cardSecurityCodeInputModel.textValue.isNotEmpty()
            )
          )
    }

    /**
     * Returns true when the brand is rejected, so it can be OR-ed into validateCardNumber's error
     * test.
     */
    private fun checkAllowedBrand(): Boolean {
        if (!restrictedBrands) return false

        val isAllowed = listOf(
            CardBrand.VISA,
            CardBrand.MASTERCARD,
            CardBrand.PERSONAL_PAY,
        ).contains(getInputState().cardBrand?.brand)

        // An allowed brand resets the error to the generic INVALID_CARD, so a stale brand error
        // does not stay on screen.
        setError(if (isAllowed) DebitError.INVALID_CARD else DebitError.IS_NOT_THE_ALLOWED_CARD_BRAND)

        return !isAllowed
    }

    /**
     * The request is built from the state at call time, before the coroutine starts, so later
     * edits do not change what is sent.
     */
    fun postCurrencyAvailable() {
        val dollarAvailableRequest = CurrencyAvailableRequest(
            cardNumber = CardUtils.stripSeparator(getInputState().cardNumberInputModel.textValue),
            amountToPay = MoneyFormatter.normalizeDollarInput(getInputState().amountToPay.formatted)
        )

        viewModelScope.launch {
            // dollarAccepted is set to true optimistically while the loader shows; the response or
            // the fallback branch then overwrites it.
            setInputState(
                getInputState().copy(dollarAccepted = true, loaderWithDollarToPay = true)
            )
            val response: BaseApiResponse<CurrencyAvailableResponse> =
                getModel().postCurrencyAvailable(serviceId, serviceType.jsonProperty, dollarAvailableRequest)

            when (response) {
                is SuccessResponse<*> -> {
                    val body = response.body as CurrencyAvailableResponse
                    // A response without a conversion keeps the previous dollarAmount instead of
                    // clearing it.
                    dollarAmount = body.currencyConversion?.convertedAmount ?: dollarAmount
                    cardType = body.cardType
                    cardBrand = body.cardBrand
                    currencyConversion = body.currencyConversion
                    exchangeRateText = body.currencyConversion?.exchangeRate?.let { MoneyFormatter.toMoney(it) }?.formatted
                    setInputState(getInputState().copy(dollarAccepted = body.dollarAccepted, loaderWithDollarToPay = false))
                }
                else -> {
                    // Any non-success response disables dollars and forces pesos, so the amount
                    // shown returns to pesosAmount.
                    setInputState(getInputState().copy(dollarAccepted = false, loaderWithDollarToPay = false))
                    selectCurrency(PaymentCurrency.PESOS)
                }
            }
        }
    }

    fun selectCurrency(currency: PaymentCurrency) {
        val currentState = getInputState()
        // The amount shown comes from the cached fields, so choosing DOLLAR before a successful
        // availability call shows the zero placeholder.
        val newAmount = if (currency == PaymentCurrency.DOLLAR) dollarAmount else pesosAmount
        setInputState(
            currentState.copy(
                amountToPay = newAmount,
                exchangeRate = if (currency == PaymentCurrency.DOLLAR) exchangeRateText else null,
                optionRadioButtonList = currentState.optionRadioButtonList.map { option ->
                    option.copy(selected = option.value == currency)
                }
            )
        )
        dollarSelected = currency == PaymentCurrency.DOLLAR
    }

    /**
     * Writes the text into the security-code model, not into any name field, and then re-evaluates
     * the button.
     */
    fun updateCardName(text: String) {
        setInputState(
            getInputState().copy(
                cardSecurityCodeInputModel = getInputState().cardSecurityCodeInputModel.copy(textValue = text)
            )
        )
        validateForm()
    }

    fun updateInputModel(inputModel: InputModel) {
        setInputState(
            getInputState().copy(cardSecurityCodeInputModel = inputModel)
        )
    }

    /**
     * Editing the date clears its error and the almost-expiring flag; they are recomputed only by
     * updateCardNumberValidation.
     */
    fun updateCardDate(cardDate: String) {
        setInputState(
            getInputState().copy(
                cardDateInputModel = getInputState().cardDateInputModel.copy(
                    textValue = cardDate,
                    inputError = InputError()
                ),
                isCreditCardAlmostExpiring = false
            )
        )
        validateForm()
    }

    /**
     * The brand is looked up from the raw digits, and its formatter inserts the separators; an
     * unknown brand gives a null formatter and a null cardBrand.
     */
    fun updateCardNumber(creditCardNumber: String = "", underlineTextInfo: String? = null) {
        setInputState(
            getInputState().copy(
                cardNumberInputModel = InputModel(
                    textValue = CardUtils.format(creditCardNumber, CreditCardBrands.findBrandByNumber(creditCardNumber)?.formatter),
                    underlineTextInfo = underlineTextInfo,
                    maxSize = CardUtils.maxLength()
                ),
                cardBrand = CreditCardBrands.findBrandByNumber(creditCardNumber)
            )
        )
    }

    fun setInputState(inputState: CardWithCurrencySelectorUiState) {
        this.inputState.value  = inputState
    }

    /**
     * Replaces the radio options outright, so any earlier selection is lost until selectCurrency
     * runs.
     */
    fun setCurrencyList(currencyList: List<CurrencyOption<PaymentCurrency>>) {
        setInputState(
            getInputState().copy(
                optionRadioButtonList = currencyList,
            )
        )
    }

    /**
     * Resizes the security-code field to the current brand's length; a null brand is passed
     * through to getMaxCcvLength as null.
     */
    private fun updateFormatterForBrand() {
        val ccvInputModel = getInputState().cardSecurityCodeInputModel
        val cardBrand = getInputState().cardBrand

        updateInputModel(ccvInputModel.copy(
            maxSize = CreditCardBrands.getMaxCcvLength(cardBrand?.brand)
        ))
    }

    private fun setError(debitError: DebitError) {
        this.errorState.value = debitError
    }

    fun closeFlow() = interactor.trackCloseAction()

    fun showError(errorMessage: String) = interactor.trackCardError(errorMessage)

    fun trackCurrencyInteraction(paymentCurrency: String) = interactor.trackUIInteraction(paymentCurrency)

    /**
     * dollarSelected is sent with the click, so it reflects the last selectCurrency call.
     */
    fun onContinue(textContinue: String) = interactor.trackContinueClick(textContinue, dollarSelected)

    fun onCancel() = interactor.trackBackClick()

    fun navigateToConfirm(value: BigDecimal, brand: CardBrand?, cardName: String) {
        interactor.trackCardPayment(
            value = value,
            brand = brand,
            cardName = cardName,
            isUsd = dollarSelected
        )
    }

    fun onAddCard() = interactor.trackNewCardFlow(isChange = false)

    /**
     * A new number invalidates any earlier availability result, so the currency returns to pesos
     * and dollars are disabled until postCurrencyAvailable runs again.
     */
    fun onCardNumberEntered(cardNumber: String) {
        updateCardNumber(
            creditCardNumber = CardUtils.stripSeparator(cardNumber),
            underlineTextInfo = getInputState().cardNumberInputModel.underlineTextInfo
        )
        selectCurrency(PaymentCurrency.PESOS)
        setInputState(
            getInputState().copy(
                dollarAccepted = false
            )
        )
        // Runs after updateCardNumber so the security-code length follows the newly detected
        // brand.
        updateFormatterForBrand()
        validateForm()
    }

    /**
     * Runs the date check and the card-number check first, so the returned value and the on-screen
     * errors come from the same fresh state.
     */
    fun isFormValid(): Boolean {
        updateCardNumberValidation()
        validateCardName()
        validateForm()
        return isAmountValid() &&
                isCardNumberValid() &&
                getInputState().cardDateInputModel.inputError.isError.not()
    }

    /**
     * Despite its name, this validates the expiry date and flags a card whose expiry is in the
     * future and in the current month.
     */
    fun updateCardNumberValidation() {
        val inputState = getInputState()
        val date = inputState.cardDateInputModel
        setInputState(
            inputState.copy(
                cardDateInputModel = date.copy(
                    inputError = validateCardDate()
                ),
                isCreditCardAlmostExpiring = if (CardUtils.isExpiryInFuture(inputState.cardDateInputModel.textValue)) {
                    CardUtils.isExpiringThisMonth(inputState.cardDateInputModel.textValue)
                } else {
                    false
                },
            )
        )
        validateForm()
    }

    /**
     * Despite its name, this validates the card number; a failing number also clears cardBrand,
     * which updateFormatterForBrand then uses to resize the security-code field.
     */
    fun validateCardName() {
        val creditCardNumber = CardUtils.stripSeparator(getInputState().cardNumberInputModel.textValue)
        val cardNumberInputModel = getInputState().cardNumberInputModel
        val maxSize = CardUtils.maxLength()

        val newCardNumberInputModel = cardNumberInputModel.copy(
            inputError = validateCardNumber(creditCardNumber),
            maxSize = maxSize
        )

        setInputState(
            getInputState().copy(
                cardNumberInputModel = newCardNumberInputModel,
                cardBrand = if (newCardNumberInputModel.inputError.isError) null else getInputState().cardBrand
            )
        )

        updateFormatterForBrand()
        validateForm()
    }

    /**
     * Only a true value is tracked; false returns Unit and does nothing.
     */
    fun setLoading(shouldLoad: Boolean) = if (shouldLoad) interactor.trackCardScanStarted() else Unit

    /**
     * Returns true, recording DEBIT_IS_NOT_ALLOWED, only when debit cards are prohibited and the
     * brand is MAESTRO or VISA_ELECTRON; for example, prohibited with VISA gives INVALID_CARD and
     * false.
     */
    private fun checkDebitCard(): Boolean {
        if (getInputState().areDebitCardsProhibited && getInputState().cardBrand?.brand == CardBrand.MAESTRO) {
            setError(DebitError.DEBIT_IS_NOT_ALLOWED)
            return true
        } else if (getInputState().areDebitCardsProhibited.not()) {
            setError(DebitError.INVALID_CARD)
            return false
        } else if (getInputState().cardBrand?.brand != CardBrand.VISA_ELECTRON) {
            setError(DebitError.INVALID_CARD)
            return false
        }
        setError(DebitError.DEBIT_IS_NOT_ALLOWED)

        return true
    }

    /**
     * The button needs no number or date error, a non-empty date, a number that CardUtils.isValid
     * accepts, and a security code that passes isCardNumberValid.
     */
    private fun validateForm() {
        val isButtonEnabled = getInputState().cardNumberInputModel.inputError.isError.not() &&
                getInputState().cardDateInputModel.inputError.isError.not() &&
                getInputState().cardDateInputModel.textValue.isNotEmpty() &&
                CardUtils.isValid(CardUtils.stripSeparator(getInputState().cardNumberInputModel.textValue)) &&
                isCardNumberValid()

        setInputState(
            getInputState().copy(
                isButtonEnabled = isButtonEnabled,
            )
        )
    }

    private fun validateCardNumber(creditCardNumber: String): InputError {
        // Reset first, because the OR below short-circuits: if an earlier check fails,
        // checkDebitCard and checkAllowedBrand never run and the error stays generic.
        setError(DebitError.INVALID_CARD)
        val isError = !CreditCardBrands.isValidNumber(creditCardNumber, getInputState().cardBrand) ||
                !CardUtils.isValid(creditCardNumber) || checkDebitCard() ||
                checkAllowedBrand()

        return InputError(isError)
    }

    private fun validateCardDate(): InputError {
        val date = getInputState().cardDateInputModel
        return InputError(!CardUtils.isExpiryInFuture(date.textValue))
    }

    /**
     * Despite its name, this checks only the card-number model: it must have no error, be
     * non-empty, and have at most maxSize digits once separators are removed.
     */
    private fun isAmountValid(): Boolean {
        val uiState = getInputState()
        return !uiState.cardNumberInputModel.inputError.isError &&
                uiState.cardNumberInputModel.textValue.isNotEmpty() &&
                CardUtils.stripSeparator(uiState.cardNumberInputModel.textValue).length <= uiState.cardNumberInputModel.maxSize
    }

    fun buildPaymentData(): PaymentDataConfirm {
        // The USD amount is sent only when dollars are selected; otherwise conversionAmount is
        // null.
        val dollarPayment: PaymentAmount? = if (dollarSelected) {
            PaymentAmount(
                value = dollarAmount.formatted,
                unit = "USD"
            )
        } else {
            null
        }

        val exchangeRate: CurrencyConversionRequest? = currencyConversion?.let {
            val rawRate = it.exchangeRate
            val timestamp = it.timestamp
            val hash = it.hash

            // The conversion is attached only when dollars are selected and the cached rate,
            // timestamp and hash are all present; any missing value drops it to null.
            if (dollarSelected && rawRate != null && timestamp != null && hash != null) {
                val formattedRate = MoneyFormatter.toMoney(rawRate).formatted
                CurrencyConversionRequest(
                    exchangeRate = formattedRate,
                    toCurrency = "USD",
                    timestamp = timestamp,
                    hash = hash
                )
            } else {
                null
            }
        }
        val paymentCheckoutRequest = PaymentCheckoutRequest(
            card = CreditCardData(
                null,
                number = CardUtils.stripSeparator(getInputState().cardNumberInputModel.textValue),
                type = cardType,
                brandName = cardBrand,
                securityCode = getInputState().cardSecurityCodeInputModel.textValue,
                expirationDate = getInputState().cardDateInputModel.textValue,
                saveNewCard = false
            ),
            amountToPay = PaymentAmount(pesosAmount.formatted, pesosAmount.currency),
            conversionAmount = dollarPayment,
            currencyConversion = exchangeRate

        )
        return PaymentDataConfirm(
            lineNumber = serviceId,
            address = address,
            serviceType = serviceType,
            isDollarSelected = dollarSelected,
            cardBrand = getInputState().cardBrand?.brand ?: CardBrand.UNKNOWN,
            dataForPayment = paymentCheckoutRequest
        )
    }

    fun initialize(
        serviceId: String,
        address: String,
        serviceType: ServiceType,
        areDebitCardsProhibited: Boolean,
        restrictedBrands: Boolean,
        hideSecurityCodeField: Boolean,
        hideEncryptedPaymentAdvice: Boolean,
        amountToPay: Money
    ) {
        this.restrictedBrands = restrictedBrands
        setInputState(
            getInputState().copy(
                hideSecurityCodeField = hideSecurityCodeField,
                areDebitCardsProhibited = areDebitCardsProhibited,
                hideEncryptedPaymentAdvice = hideEncryptedPaymentAdvice,
                amountToPay = amountToPay
            )
        )
        // The initial amount becomes the pesos amount that selectCurrency restores whenever PESOS
        // is chosen.
        pesosAmount = amountToPay
        this.serviceId = serviceId
        this.address = address
        this.serviceType = serviceType
    }
}
