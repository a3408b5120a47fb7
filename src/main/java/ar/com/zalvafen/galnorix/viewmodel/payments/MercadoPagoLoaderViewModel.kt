/*
 * Builds a billing preference request from payment data stored beforehand and exposes the outcome
 * as Compose state holding either a preference URL or an error flag. setPaymentData must run
 * before requestPreference, because requestPreference reads the lateinit fields, and reading one
 * that is unset throws UninitializedPropertyAccessException.
 */
package ar.com.zalvafen.galnorix.viewmodel.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import apiresult.SuccessResult
import ar.com.zalvafen.galnorix.api.model.BillingPreferenceRequest
import com.zendalix.mobile.commons.api.model.ServiceType
import interactors.MercadoPagoInteractor
import java.math.BigDecimal
import kotlinx.coroutines.launch
import mercadopago.MercadoPagoPreference
import mercadopago.MercadoPagoState
import paymentmodel.PaymentModel
import presentation.BaseViewModel
import common.LoadingState
import presentation.State
import common.SuccessState

class MercadoPagoLoaderViewModel(
    val model: PaymentModel,
    private val interactor: MercadoPagoInteractor
) : BaseViewModel(interactor) {

    lateinit var accountIntegrationId: String
    lateinit var alias: String
    lateinit var serviceId: String
    lateinit var serviceType: String
    lateinit var dueAmount: BigDecimal
    lateinit var amountToPay: BigDecimal

    /**
     * Starts in loading so the screen shows progress until the preference call returns.
     */
    private val stateFlow: MutableState<State<MercadoPagoState>> = mutableStateOf(LoadingState(true))

    /**
     * Exposes the Compose State holder itself, so readers observe changes through its value.
     */
    val state: androidx.compose.runtime.State<State<MercadoPagoState>>
        get() = stateFlow

    fun setPaymentData(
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

    fun requestPreference() {
        // Mobile services are identified by their service id and any other type by the alias;
        // serviceId is still passed separately to postPreference.
        val serviceOrAlias = if(serviceType == ServiceType.MOBILE.jsonProperty) serviceId else alias
        val request = BillingPreferenceRequest(accountIntegrationId, serviceOrAlias, amountToPay, dueAmount)

        viewModelScope.launch {
            val result = model.postPreference(serviceId, serviceType, request)
            if (result is SuccessResult) {
                stateFlow.value =
                    SuccessState(
                        MercadoPagoState(
                            isLoading = false,
                            mercadoPagoPreference = MercadoPagoPreference(
                                preferenceUrl = result.data.preferenceUrl
                            ))
                    )
            } else {
                // Any non-success result, whatever its kind, ends in the same error flag with
                // loading turned off.
                stateFlow.value = SuccessState(MercadoPagoState(isLoading = false, error = true))
            }
        }
    }
}
