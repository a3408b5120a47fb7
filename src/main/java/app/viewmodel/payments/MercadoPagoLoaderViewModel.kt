/*
 * Requests a payment preference for a bill and exposes the result as Compose State, starting in
 * loading. Callers must call initialize with the account and amount data before postPreferenceMP.
 * That method reads every lateinit field and would throw on any field that is not yet set. On
 * success the state carries the preference URL inside SuccessPreference. Any other result yields
 * an error state, and both outcomes turn loading off.
 */
package app.viewmodel.payments

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.billpayment.screens.MercadoPagoScreen
import app.mercadopago.MercadoPagoLoaderUiState
import app.mercadopago.SuccessPreference
import app.payment3.PaymentApi
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.BillingPreferenceRequest
import ar.com.zalvafen.galnorix.api.model.BillingPreferenceResponse
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch
import java.math.BigDecimal

class MercadoPagoLoaderViewModel(
    val model: PaymentApi,
    private val interactor: MercadoPagoScreen
) : AnalyticsTracker(interactor){

    private val state = mutableStateOf<BasicResponse<MercadoPagoLoaderUiState>>(BasicLoading(true))

    /**
     * Exposes the State object itself rather than its value, so readers observe later updates.
     */
    val _state: State<BasicResponse<MercadoPagoLoaderUiState>>
        get() = state

    lateinit var accountIntegrationId: String
    lateinit var alias: String
    lateinit var serviceId: String
    lateinit var serviceType: String
    lateinit var dueAmount: BigDecimal
    lateinit var amountToPay: BigDecimal

    fun initialize(
        accountIntegrationId: String,
        alias: String,
        serviceId: String,
        serviceType: String,
        dueAmount: BigDecimal,
        amountToPay: BigDecimal
    ) {
        this.accountIntegrationId = accountIntegrationId
        this.alias = alias
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.dueAmount = dueAmount
        this.amountToPay = amountToPay
    }

    fun postPreferenceMP() {
        // Mobile services are identified by their service id, others by their alias
        val paymentCustomerMobileId = if (serviceType == ServiceType.MOBILE.jsonProperty) serviceId else alias
        // Both amounts are sent unchanged, e.g. dueAmount 1500 and amountToPay 1000 go out as
        // originalDebt 1500 and amountToPay 1000.
        val preferenceRequest = BillingPreferenceRequest(
            accountIntegrationId = accountIntegrationId,
            serviceReference = paymentCustomerMobileId,
            originalDebt = dueAmount,
            amountToPay = amountToPay
        )

        viewModelScope.launch {
            when (val result = model.createBillingPreference(
                userId = serviceId,
                accountId = serviceType,
                request = preferenceRequest
            )) {
                is SuccessResponse -> {
                    // The body is cast to BillingPreferenceResponse and only its preferenceUrl is
                    // kept.
                    val body = (result.body as BillingPreferenceResponse).preferenceUrl
                    state.value = BasicSuccessResponse(
                        MercadoPagoLoaderUiState(
                            loading = false,
                            content = SuccessPreference(body)
                        )
                    )
                }

                else -> {
                    // Any non-success result collapses into one error state carrying no code or
                    // message.
                    state.value = BasicSuccessResponse(
                        MercadoPagoLoaderUiState(
                            loading = false,
                            error = true
                        )
                    )
                }
            }
        }
    }
}
