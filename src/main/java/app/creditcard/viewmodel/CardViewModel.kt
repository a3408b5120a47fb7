/*
 * Keeps the card entry form in one Compose state value. As the user edits, it recomputes field
 * errors, the detected brand, the security code length and the button flag. Each edit handler
 * replaces the whole CardUiState through setCardFormState and then calls updateFormState, which
 * keeps isButtonEnabled in step with the fields. Validation helpers also record the last rejection
 * reason in errorState through setError, and callers read it with getErrorState after
 * validateCardNumber or isFormValid. The other entry points pass user actions to the
 * PaymentInteractor for tracking.
 */
package app.creditcard.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.card2.CardUtils.format
import app.card2.CardUtils.isExpiringThisMonth
import app.card2.CardUtils.isExpiryInFuture
import app.card2.CardUtils.isValid
import app.card2.CardUtils.maxLength
import app.card2.CardUtils.stripSeparator
import app.cardentry.analytics.PaymentInteractor
import app.creditcard.CardField
import app.creditcard.CreditCardBrands
import app.creditcard.DebitError
import app.model.InputError
import app.model.InputModel
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.CreditCardBrand
import card.scanner.CardUiState
import java.math.BigDecimal

class CardViewModel(private val interactor: PaymentInteractor) : BaseViewModel2(interactor) {

    /**
     * Every write replaces the full CardUiState built with copy, so Compose readers of this state
     * see one consistent snapshot per update.
     */
    private val cardFormState = mutableStateOf(CardUiState())
    /**
     * Holds the last reason a card number was rejected. It is reset to INVALID_CARD at the start
     * of each validateCardNumberInput and then overwritten by the brand checks that method runs.
     */
    private val errorState = mutableStateOf(DebitError.INVALID_CARD)

    /**
     * Only isBrandAllowed reads this. It is set through setScanFlags and takes effect at the next
     * card number validation.
     */
    var restrictBrands = false

    fun setError(error: DebitError) {
        errorState.value = error
    }

    fun submit() {
        interactor.trackBackClick()
    }

    fun onCardFieldFocus(focused: Boolean, cardField: CardField) {
        interactor.trackCardFieldStatus(focused, cardField)
    }

    fun onCardFieldError(errorMessage: String, cardField: CardField) {
        interactor.trackCardError(errorMessage, cardField)
    }

    fun submitPayment(
        value: BigDecimal,
        brand: CardBrand?,
        cardName: String,
    ) {
        interactor.trackCardPayment(value, brand, cardName)
    }

    fun onInputCompleted() {
        interactor.trackCardScanOpened()
    }

    fun onInputCleared() {
        interactor.beginCardScanOperation()
    }

    /**
     * Separators are stripped before brand detection and reformatting. The underline text is
     * carried over because updateCardNumber builds a new InputModel. The security code length is
     * updated after the brand changes, and the button flag last.
     */
    fun onCardNumberChanged(cardNumber: String) {
        updateCardNumber(
            creditCardNumber = stripSeparator(cardNumber),
            underlineTextInfo = getCardFormState().cardNumberInputModel.underlineTextInfo
        )
        updateSecurityCodeLength()
        updateFormState()
    }

    /**
     * Runs both validations first so the stored errors match the current text. It then requires a
     * number that passes isCardNumberValid, a security code that passes isNameValid and a date
     * with no error.
     */
    fun isFormValid(): Boolean {
        validateCardDate()
        validateCardNumber()
        updateFormState()

        return (isCardNumberValid() && isNameValid()
                && !getCardFormState().cardDateInputModel.inputError.isError)

    }


    /**
     * isCreditCardAlmostExpiring is true only when the date is in the future and falls in the
     * current month. A past date gives false and sets the date error. Both copy arguments read the
     * state as it was before this update.
     */
    fun validateCardDate() {
        setCardFormState(
            getCardFormState().copy(
                cardDateInputModel = getCardFormState().cardDateInputModel.copy(
                    inputError = validateExpiryDate()
                ),
                isCreditCardAlmostExpiring =
                    when (isExpiryInFuture(getCardFormState().cardDateInputModel.textValue)) {
                        true -> isExpiringThisMonth(getCardFormState().cardDateInputModel.textValue)
                        false -> false
                    }
            )
        )
        updateFormState()
    }

    /**
     * When the number fails, the detected brand is cleared, so updateSecurityCodeLength then sizes
     * the security code for a null brand.
     */
    fun validateCardNumber() {
        val creditCardNumber =
            stripSeparator(getCardFormState().cardNumberInputModel.textValue)
        val inputModel = getCardFormState().cardNumberInputModel.copy(
            inputError = validateCardNumberInput(creditCardNumber), maxSize = maxLength()
        )
        setCardFormState(
            getCardFormState().copy(cardNumberInputModel = inputModel,
                cardBrand = if (!inputModel.inputError.isError) getCardFormState().cardBrand else null)
        )
        updateSecurityCodeLength()
        updateFormState()
    }

    // Returns true for debit brands (Maestro, Visa Electron) when debit cards are prohibited
    private fun checkBrandAllowed(): Boolean {

        // There are three outcomes. Prohibited with MAESTRO returns true. Not prohibited, or any
        // brand other than VISA_ELECTRON, returns false with INVALID_CARD. Only prohibited with
        // VISA_ELECTRON reaches the last branch and returns true. A null brand therefore returns
        // false.
        if (getCardFormState().areDebitCardsProhibited &&
            getCardFormState().cardBrand?.brand == CardBrand.MAESTRO
        ) {
            setError(DebitError.DEBIT_IS_NOT_ALLOWED)
            return true
        } else if (!getCardFormState().areDebitCardsProhibited
            || getCardFormState().cardBrand?.brand != CardBrand.VISA_ELECTRON
        ) {
            setError(DebitError.INVALID_CARD)
            return false
        }

        setError(DebitError.DEBIT_IS_NOT_ALLOWED)
        return true
    }

    /**
     * The button needs the number and the date to be free of errors and non-empty, plus a valid
     * security code. It does not re-run validation, so it relies on errors stored by earlier
     * validate calls.
     */
    fun updateFormState() {
        val currentState = getCardFormState()
        setCardFormState(getCardFormState().copy(isButtonEnabled = (!currentState.cardNumberInputModel.inputError.isError) && (!currentState.cardDateInputModel.inputError.isError)
                && currentState.cardDateInputModel.textValue.isNotEmpty()
                && currentState.cardNumberInputModel.textValue.isNotEmpty()
                && isNameValid()))

    }


    fun setLoading(data: Boolean) {
        interactor.trackNewCardFlow(data)
    }

    fun getCardFormState() = cardFormState.value

    /**
     * The brand falls back to UNKNOWN when none was detected. nameOnCard is always empty, saveInfo
     * is always false, and the expiry text is passed as typed.
     */
    fun buildCreditCard(): CreditCard {
        return CreditCard(
            number = stripSeparator(getCardFormState().cardNumberInputModel.textValue),
            ccv = getCardFormState().cardSecurityCodeInputModel.textValue,
            nameOnCard = "",
            brand = getCardFormState().cardBrand?.brand ?: CardBrand.UNKNOWN,
            expirationDate = getCardFormState().cardDateInputModel.textValue, saveInfo = false
        )
    }


    fun validateCardNumberInput(s: String): InputError {
        // Resetting first means a plain number failure leaves INVALID_CARD. The or-chain
        // short-circuits: checkBrandAllowed runs only for a number that passes both checks, and
        // isBrandAllowed runs only when checkBrandAllowed returned false. As a result, errorState
        // names the first rule that failed.
        setError(DebitError.INVALID_CARD)
        return InputError(
            !CreditCardBrands.isValidNumber(s, getCardFormState().cardBrand) || !isValid(s)
                    || checkBrandAllowed() || isBrandAllowed()
        )
    }


    fun validateExpiryDate(): InputError {
        return InputError(!isExpiryInFuture(getCardFormState().cardDateInputModel.textValue))
    }

    fun getErrorState(): DebitError {
        return errorState.value
    }

    fun setScanFlags(
        areDebitCardsProhibited: Boolean,
        restrict: Boolean,
        hideSecurityCodeField: Boolean,
        hideEncryptedPaymentAdvice: Boolean,
    ) {
        // Only stores the flags; nothing is revalidated until the next validate call.
        restrictBrands = restrict
        setCardFormState(
            getCardFormState().copy(
                hideSecurityCodeField = hideSecurityCodeField,
                areDebitCardsProhibited = areDebitCardsProhibited,
                hideEncryptedPaymentAdvice = hideEncryptedPaymentAdvice,
            )
        )
    }

    /**
     * Also rejects a number whose digits, after stripping separators, exceed the maxSize stored in
     * the model.
     */
    fun isCardNumberValid(): Boolean {
        return !(getCardFormState().cardNumberInputModel.inputError.isError) && (getCardFormState().cardNumberInputModel.textValue.isNotEmpty()
                && (stripSeparator(getCardFormState().cardNumberInputModel.textValue).length <= getCardFormState().cardNumberInputModel.maxSize))
    }

    /**
     * True when the security code field is hidden. Otherwise the code must be non-empty and
     * accepted by CreditCardBrands.isCcvValid for the detected brand, which may be null.
     */
    fun isNameValid(): Boolean {
        return (getCardFormState().hideSecurityCodeField || (
                (CreditCardBrands.isCcvValid(
                    getCardFormState().cardBrand?.brand,
                    getCardFormState().cardSecurityCodeInputModel.textValue
                )) && getCardFormState().cardSecurityCodeInputModel.textValue.isNotEmpty()))
    }


    fun isBrandAllowed(): Boolean {
        // Returns true when the brand is rejected. With the restriction on, only VISA, MASTERCARD
        // and PERSONAL_PAY pass. A null brand fails and sets IS_NOT_THE_ALLOWED_CARD_BRAND.
        if (!restrictBrands) return false
        val isValid = listOf(CardBrand.VISA, CardBrand.MASTERCARD, CardBrand.PERSONAL_PAY).any {
            it == getCardFormState().cardBrand?.brand
        }
        setError(if (isValid) DebitError.INVALID_CARD else DebitError.IS_NOT_THE_ALLOWED_CARD_BRAND)
        return !isValid
    }

    /**
     * Writes the text into the security code model and refreshes the button flag; no validation
     * runs here.
     */
    fun onNameChanged(text: String) {
        setCardFormState(
            getCardFormState().copy(
                cardSecurityCodeInputModel = getCardFormState().cardSecurityCodeInputModel.copy(
                    textValue = text
                )
            )
        )
        updateFormState()
    }

    fun setInputModel(inputModel: InputModel) {
        setCardFormState(
            getCardFormState().copy(
                cardSecurityCodeInputModel = inputModel
            )
        )
    }

    fun onCardDateChanged(cardDate: String) {
        // Typing replaces the date error with a default InputError and clears the almost-expiring
        // flag. Only validateCardDate sets them again.
        setCardFormState(
            getCardFormState().copy(
                cardDateInputModel = getCardFormState().cardDateInputModel.copy(
                    textValue = cardDate,
                    inputError = InputError()
                ),
                isCreditCardAlmostExpiring = false
            )
        )
        updateFormState()
    }


    fun updateCardNumber(
        creditCardNumber: String = "",
        underlineTextInfo: String? = null
    ) {
        // The brand is looked up from the raw digits, and its formatter, if any, lays out the
        // displayed text. Fields of the new InputModel not passed here take their defaults, which
        // drops any previous error.
        val inputModel = InputModel(
            textValue = format(
                creditCardNumber,
                CreditCardBrands.findBrandByNumber(creditCardNumber)?.formatter
            ),
            underlineTextInfo = underlineTextInfo,
            maxSize = maxLength()
        )
        val brand: CreditCardBrand? = CreditCardBrands.findBrandByNumber(creditCardNumber)
        setCardFormState(
            getCardFormState().copy(
                cardNumberInputModel = inputModel,
                cardBrand = brand
            )
        )

    }


    fun setCardFormState(newState: CardUiState) {
        cardFormState.value = newState
    }

    /**
     * Sets the security code's maxSize from the current brand, so callers run this after the brand
     * changes.
     */
    fun updateSecurityCodeLength() = setInputModel(
        getCardFormState().cardSecurityCodeInputModel.copy(
            maxSize = CreditCardBrands.getMaxCcvLength(
                getCardFormState().cardBrand?.brand
            )
        )
    )

}
