/*
 * Loads a Mercado Pago payment preference and turns it into UI state for the payment success
 * screen. Callers must call initialize first, because it fills the lateinit fields that
 * getPreferenceData reads. getPreferenceData calls PaymentApi in viewModelScope and publishes
 * either a success or an error value through state. On success it also reports the payment to
 * analytics and records the transaction id.
 */
package app.viewmodel.payments

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PaymentPreferenceResponse
import app.api.response.SuccessResponse
import app.billpayment.screens.MercadoPagoPaymentScreen
import app.mercadopago.MercadoPagoPaymentSuccessUiState
import app.mercadopago.PaymentPreference
import app.mercadopago.AmountUtils.resolvePaymentState
import app.payment3.PaymentApi
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch

class MercadopagoPaymentSuccessViewModel(
    val model: PaymentApi,
    val interactor: MercadoPagoPaymentScreen
) : AnalyticsTracker(interactor) {

    /**
     * The state starts as loading, so the screen shows progress until getPreferenceData writes a
     * success or error value.
     */
    private val _state = mutableStateOf<BasicResponse<MercadoPagoPaymentSuccessUiState>>(
        BasicLoading(true)
    )

    val state: State<BasicResponse<MercadoPagoPaymentSuccessUiState>>
        get() = _state

    /**
     * These fields are set only by initialize, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceId: String
    lateinit var serviceType: ServiceType
    lateinit var preferenceId: String
    lateinit var alias: String
    /**
     * This is assigned only after a successful preference response, so reading it before then or
     * after a failed request throws.
     */
    lateinit var transactionId: String
        private set

    fun initialize(
        preferenceId: String,
        serviceId: String,
        serviceType: ServiceType,
        alias: String,
        country: String
    ) {
        this.preferenceId = preferenceId
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.alias = alias
        // The country goes to the AnalyticsTracker base class rather than to a field of this
        // class.
        setCountry(country)
    }

    fun getPreferenceData() {

        viewModelScope.launch {
            // The service type is sent as its jsonProperty string together with the preference and
            // service ids stored by initialize.
            when (val response = model.getPaymentPreference(preferenceId, serviceId, serviceType.jsonProperty)) {
                is SuccessResponse -> {
                    // Both branches hide the loader before state changes, so the loader never
                    // stays up after the request ends.
                    hideLoader()
                    // This cast assumes the success body is a PaymentPreferenceResponse; any other
                    // body type throws ClassCastException inside the coroutine.
                    val preferenceResponse = response.body as PaymentPreferenceResponse
                    _state.value = BasicSuccessResponse(
                        MercadoPagoPaymentSuccessUiState(
                            loading = false,
                            content = PaymentPreference(
                                serviceId = serviceId,
                                alias = alias,
                                serviceType = serviceType,
                                paymentState = resolvePaymentState(
                                    preferenceResponse.originalDebt,
                                    preferenceResponse.amountToPay
                                ),
                                amountToPay = preferenceResponse.amountToPay,
                                originalDebt = preferenceResponse.originalDebt,
                                flow = preferenceResponse.flow
                            )
                        )
                    )
                    // The first argument is true only when the amount to pay equals the original
                    // debt. For example, 500 against 500 gives true, and 300 against 500 gives
                    // false.
                    interactor.trackMercadoPagoPayment(
                        preferenceResponse.amountToPay == preferenceResponse.originalDebt,
                        preferenceResponse.amountToPay,
                        preferenceResponse.originalDebt,
                        response.transactionId
                    )
                    // This runs after the tracking call, so the transaction id only becomes
                    // readable once the event has been sent.
                    transactionId = response.transactionId
                }

                else -> {
                    hideLoader()
                    // Every response other than SuccessResponse becomes the same generic error
                    // state, and no error details are kept.
                    _state.value = BasicErrorResponse()
                }
            }
        }
    }

    fun submitDescription(description: String) {
        // The description is passed straight to the screen to show and is not stored.
        interactor.showMessage(description)
    }

}
