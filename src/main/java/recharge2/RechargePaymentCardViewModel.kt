/*
 * Holds the state for paying a recharge with a saved card: initializeCardRecharge stores the
 * service id, the chosen option and the card list, loadSavedCards turns the cards into dropdown
 * entries and selects the first, and the CVV setters edit the input inside uiState. postRecharge
 * sends the option id, the selected card id and the CVV through the data source and maps the
 * result into purchaseState, which resetPurchaseState returns to idle. Both uiState and
 * purchaseState are Compose state, and each write in this class assigns a new copy so observers
 * see the change. Tracking calls are forwarded to the analytics interactor.
 */
package recharge2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.InputError
import app.model.InputModel
import app.payment5.RechargeDataSource
import app.recharge.options.RechargeOptionsHeader
import app.recharge.payment.RechargePaymentCardUiState
import app.recharge.payment.RechargePaymentCardUiState2
import app.recharge.tracking.CardRechargeAnalytics2
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import ar.com.zalvafen.galnorix.view.model.RechargePurchaseContent
import kotlinx.coroutines.launch

class RechargePaymentCardViewModel(
    private val cardRechargeModel: RechargeDataSource,
    val interactor: CardRechargeAnalytics2,
) : BaseViewModel2(interactor) {

    var selectedService: RechargeOptionsHeader? = null
        private set
    /**
     * Set only by initializeCardRecharge; postRecharge reads it, so calling postRecharge first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serviceId: String

    var uiState by mutableStateOf(RechargePaymentCardUiState())
        private set

    val selectedCard: SavedCard?
        get() = uiState.selectedPaymentMethod

    /**
     * Starts as LoadingState(isLoading = false), which the class uses as the idle value before and
     * after a purchase; postRecharge moves it to loading and then to one of four result states.
     */
    var purchaseState by mutableStateOf<UiState<RechargePaymentCardUiState2>>(LoadingState(isLoading = false))
        private set

    fun trackCardSelectorToggle(active: Boolean) {
        interactor.trackCardSelectorToggle(active)
    }

    override fun trackElementClick(element: String) {
        interactor.trackElementClick(element)
    }

    fun trackPaymentConfirmed() {
        interactor.trackCardPayment(
            amount = uiState.cardRechargeOptionSelected.creditAmount.value,
            brand = uiState.selectedPaymentMethod?.brand,
            ending = uiState.selectedPaymentMethod?.brand?.name.orEmpty(),
        )
    }

    fun trackPaymentError(
        code: Int,
        errorMessage: String,
        namePurchaseStatus: String?,
    ) {
        interactor.trackSystemError(
            code = code,
            message = errorMessage,
            name = namePurchaseStatus,
        )
    }

    /**
     * Same effect as setInputText(""): it empties the CVV and resets the error to a default
     * InputError.
     */
    fun clearInputError() {
        uiState = uiState.copy(
            mutableCVVInput = uiState.mutableCVVInput.copy(
                textValue = "",
                inputError = InputError(),
            ),
        )
    }

    fun postRecharge() {
        viewModelScope.launch {
            // Set before the suspend call so the UI can show progress while the request runs.
            purchaseState = LoadingState(isLoading = true)

            // The card id is read from the selected payment method at send time, so it is null if
            // no card was selected.
            val result = cardRechargeModel.recharge(
                serviceId,
                createRechargeCardData(
                    uiState.cardRechargeOptionSelected.id,
                    uiState.mutableCVVInput.textValue,
                ),
            )

            // Maps each response kind: an empty body, a success carrying the body and transaction
            // id, a business error, or a network error with its code and message.
            purchaseState = when (result) {
                is ApiEmpty -> BasicEmptyResponse()
                is SuccessResponse -> {
                    SuccessState(
                        RechargePaymentCardUiState2(
                            false,
                            false,
                            content = RechargePurchaseContent(
                                rechargeResponse = result.body,
                                transactionId = result.transactionId,
                            ),
                        ),
                    )
                }

                is ApiError -> BusinessErrorResponse(result.businessError)
                is NetworkErrorResponse -> ErrorResponse(result.errorCode, result.errorMessage)
            }
        }
    }

    fun resetPurchaseState() {
        purchaseState = LoadingState(isLoading = false)
    }

    fun setInputText(text: String) {
        uiState = uiState.copy(
            mutableCVVInput = uiState.mutableCVVInput.copy(
                textValue = text,
                inputError = InputError(),
            ),
        )
    }

    /**
     * Flags the CVV input as errored but keeps the typed text, unlike setInputText, which clears
     * the error.
     */
    fun showInputError() {
        uiState = uiState.copy(
            mutableCVVInput = uiState.mutableCVVInput.copy(
                inputError = InputError(isError = true)
            )
        )
    }

    fun setInputModel(inputModel: InputModel) {
        uiState = uiState.copy(
            mutableCVVInput = inputModel,
        )
    }

    fun submitPayment() {
        interactor.trackRechargePurchase(
            creditRechargeOption = uiState.cardRechargeOptionSelected.id,
            amount = uiState.cardRechargeOptionSelected.creditAmount.value,
        )
    }

    fun setLoading(loading: Boolean) {
        uiState = uiState.copy(
            isConfirmButtonEnabled = loading
        )
    }

    fun selectPaymentMethod(paymentMethod: DropDownCardModel) {
        // Looks up the full SavedCard by the dropdown id; if none matches, the selection becomes
        // null, and if ids repeat, the last match wins.
        val selectedPaymentMethod = uiState.debitPaymentMethod?.lastOrNull { it.id == paymentMethod.id }
        uiState = uiState.copy(
            selectedPaymentMethod = selectedPaymentMethod
        )
        // Leaves isConfirmButtonEnabled false after every selection.
        setLoading(loading = false)
        // Marks only the entries whose id equals the chosen one as selected and clears the flag on
        // the rest.
        uiState = uiState.copy(
            cards = uiState.cards.map { dropCard ->
                dropCard.copy(
                    isSelected = dropCard.id == paymentMethod.id
                )
            },
        )
        // An expired card disables the CVV field, e.g. isExpired = true gives enabled = false.
        uiState = uiState.copy(
            mutableCVVInput = uiState.mutableCVVInput.copy(
                enabled = !paymentMethod.isExpired
            )
        )
    }

    private fun createRechargeCardData(rechargeOption: String, cvvNumber: String?): RechargeCardData {
        val cardId = uiState.selectedPaymentMethod?.id
        return RechargeCardData(rechargeOption, cardId, null, null, null, cvvNumber, true)
    }

    /**
     * With no card selected it still returns data: cardId null, brand CardBrand.UNKNOWN and an
     * empty number.
     */
    fun buildAutoPayCardData(): AutoPayCreditCardData {
        val card = uiState.selectedPaymentMethod
        val cardId = card?.id
        val cardBrand = card?.brand ?: CardBrand.UNKNOWN
        val cardNumber = card?.number.orEmpty()
        // A blank CVV is sent as null
        val cvv = if (!uiState.mutableCVVInput.textValue.isBlank()) uiState.mutableCVVInput.textValue else null

        return AutoPayCreditCardData(
            cardId = cardId,
            cardBrand = cardBrand,
            number = cardNumber,
            securityCode = cvv,
        )
    }

    /**
     * Must run before postRecharge and loadSavedCards, since it sets serviceId and the card list
     * they read. Screen name and flow are only updated when a service header is given; a null
     * header leaves the previous selectedService in place.
     */
    fun initializeCardRecharge(
        serviceId: String,
        customerCountry: String,
        selectedCreditRechargeOption: CardRechargeOption,
        rechargeTaxResponse: RechargeTaxResponse?,
        debitPaymentCards: List<SavedCard>?,
        selectedService: RechargeOptionsHeader?,
        isPackAutoPayRecharge: Boolean,
    ) {
        this.serviceId = serviceId
        setCountry(customerCountry)
        if (selectedService != null) {
            this.selectedService = selectedService
            setScreenName(selectedService.headerTitle)
            setFlow(selectedService.flow)
        }
        uiState = uiState.copy(
            cardRechargeOptionSelected = selectedCreditRechargeOption,
            debitPaymentMethod = debitPaymentCards,
            rechargeTaxResponse = rechargeTaxResponse,
            isPackAutoPayRecharge = isPackAutoPayRecharge,
        )
    }

    fun loadSavedCards() {
        // A null card list becomes an empty dropdown, and then nothing is selected.
        val cards = uiState.debitPaymentMethod.orEmpty().map {
            DropDownCardModel(
                id = it.id,
                brand = it.brand,
                number = it.number,
                isExpired = it.isExpired,
            )
        }
        uiState = uiState.copy(cards = cards)
        if (cards.isNotEmpty()) {
            // Selecting the first card also fills selectedPaymentMethod and sets the CVV field's
            // enabled flag from that card's expiry.
            selectPaymentMethod(cards.first())
        }
    }
}
