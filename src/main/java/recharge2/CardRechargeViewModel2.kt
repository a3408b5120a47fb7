/*
 * Holds the mobile service, card and recharge summary chosen for a card recharge, and builds the
 * request body and autopay card data from them. It posts the recharge and maps the data source's
 * result to UI states. Tracking events go to the analytics interactor. Call selectService and
 * assign rechargeSummary before the builders, postRecharge or the tracking calls that read them,
 * because reading an unset lateinit property throws. The tax response is only stored and handed
 * back.
 */
package recharge2

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.RechargeDataSource
import app.recharge.tracking.CardRechargeConfirmAnalytics
import app.model.MobileService
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary

class CardRechargeViewModel2(
    private val cardRechargeModel: app.payment5.RechargeDataSource,
    private val interactor: CardRechargeConfirmAnalytics
) : AnalyticsTracker(interactor) {
    
    /**
     * Set by selectService, while rechargeSummary is assigned directly by the caller. Any read
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var selectedMobileService: MobileService
    lateinit var creditCardInfo: CreditCard
    lateinit var rechargeSummary: BasicRechargeSummary
    private var taxResponse: RechargeTaxResponse? = null
    
        /**
         * Reads rechargeSummary and creditCardInfo, so both must be set first. The option id comes
         * from the summary, and every card field is copied from the selected card into the
         * request.
         */
        fun buildRechargeCardData(): RechargeCardData {
        
        val id = rechargeSummary.id
        val amount = null
        val cardNumber = creditCardInfo.number
        val cardName = creditCardInfo.nameOnCard
        val expiryDate = creditCardInfo.expirationDate
        val cvv = creditCardInfo.ccv
        val saveCard = creditCardInfo.saveInfo
        
        return RechargeCardData(
            idRechargeOption = id,
            idCard = amount,
            cardNumber = cardNumber,
            cardName = cardName,
            cardExpiration = expiryDate,
            cardSecurityCode = cvv,
            isSaveCard = saveCard
        )
    }
    
    /**
     * Carries only the brand, number and security code of the same card that buildRechargeCardData
     * uses.
     */
    fun buildAutoPayCardData(): ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData =
        AutoPayCreditCardData(
            cardBrand = creditCardInfo.brand,
            number = creditCardInfo.number,
            securityCode = creditCardInfo.ccv
        )
    
    /**
     * Stores the card reference that is passed in, so later edits through updateSaveInfo change
     * that same object. The country is kept by the interactor for its tracking calls.
     */
    fun selectService(selectedService: MobileService, creditCardInfo: CreditCard, country: String) {
        selectedMobileService = selectedService
        this.creditCardInfo = creditCardInfo
        interactor.setCountry(country)
    }
    
    /**
     * True when the summary has any benefit. The flag is also sent with trackRechargeAmount.
     */
    fun hasBenefit(): Boolean = rechargeSummary.benefit != null
    
    fun sendDefaultTracking() {
        interactor.trackScreen()
    }
    
    fun updateSaveInfo(newValue: Boolean) {
        // Writes to the stored card, so the next buildRechargeCardData sends the new isSaveCard.
        // The tracking call reports the value that was just stored.
        creditCardInfo.saveInfo = newValue
        interactor.trackSaveCardToggle(creditCardInfo.saveInfo)
    }
    
    /**
     * Each call returns a new LiveData whose block runs once it is observed, so every call makes a
     * fresh request. It emits the loading state first and then exactly one result state, which
     * replaces it.
     */
    fun postRecharge(): LiveData<UiState<RechargeResponse>> = liveData {
        emit(LoadingState(true))
        val serviceId = selectedMobileService.serviceId
        val body = buildRechargeCardData()
        // Each of the four result kinds maps to one UI state. The success state keeps the
        // transaction id, and network failures keep their code and message.
        when (val result = cardRechargeModel.recharge(lineId = serviceId, data = body)) {
            is app.api.response.ApiEmpty -> emit(BasicEmptyResponse())
            is app.api.response.SuccessResponse -> emit(
                SuccessState(
                    body = result.body,
                    transactionId = result.transactionId
                )
            )
            is app.api.response.ApiError ->
                emit(BusinessErrorResponse(businessError = result.error))
            is app.api.response.NetworkErrorResponse ->
                emit(ErrorResponse(errorCode = result.errorCode, errorMessage = result.errorMessage))
        }
    }
    
    /**
     * Returns whatever setTaxResponse last stored, or null if it was never set.
     */
    fun getTaxResponse(): RechargeTaxResponse? = taxResponse
    
    fun setTaxResponse(value: RechargeTaxResponse?) {
        taxResponse = value
    }
    
    /**
     * Sends the summary's credit amount, whether it has a benefit, and its best-deal flag, so
     * rechargeSummary must be set.
     */
    fun trackRechargeAmount() {
        interactor.trackPurchase(
            rechargeSummary.creditAmount.value,
            hasBenefit(),
            rechargeSummary.isBestDeal
        )
    }
    
    /**
     * Reported as a business error, while trackPaymentFailure reports the same arguments as a
     * system error.
     */
    fun trackRechargeFailure(code: Int, gateway: String?, message: String) {
        interactor.trackBusinessError(code, gateway, message)
    }
    
    /**
     * A screen opened without its recharge summary is reported as a system error with the
     * generic code and message.
     */
    fun trackError() {
        interactor.trackError(code = 999, errorMessage = "mensaje no disponible")
    }

    fun trackPaymentFailure(code: Int, gateway: String?, message: String) {
        interactor.trackSystemError(code, gateway, message)
    }
    
    fun trackElementClick(element: String) {
        interactor.trackElementTap(element)
    }
    
    /**
     * Sends the same screen event as sendDefaultTracking.
     */
    override fun trackScreen() {
        interactor.trackScreen()
    }
}
