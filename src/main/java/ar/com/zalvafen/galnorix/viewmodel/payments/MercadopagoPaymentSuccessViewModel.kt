/*
 * Loads the preference data after a payment completes, builds the details shown on the success
 * screen and reports the payment through the interactor. setPaymentData records the identifiers
 * and passes the country to setCountry, and getPreferenceData must come after it because it reads
 * the lateinit fields. A successful fetch produces a SuccessState with a computed discount,
 * followed by one reportPayment call, and any other result produces a ServerErrorState.
 * showDescription only forwards text to the interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import apiresult.SuccessResult
import com.zendalix.mobile.commons.api.model.ServiceType
import interactors.PaymentSuccessInteractor
import kotlinx.coroutines.launch
import mercadopago.MercadopagoPaymentSuccessState
import mercadopago.PaymentDiscountCalculator
import mercadopago.PaymentSuccessDetails
import paymentmodel.PaymentModel
import presentation.BaseViewModel
import common.LoadingState
import presentation.ServerErrorState
import presentation.State
import common.SuccessState

class MercadopagoPaymentSuccessViewModel(
    val model: PaymentModel,
    val interactor: PaymentSuccessInteractor
) : BaseViewModel(interactor) {

    /**
     * Set only by setPaymentData; getPreferenceData reads all four, and reading one that is unset
     * throws.
     */
    lateinit var preferenceId: String
    lateinit var serviceId: String
    lateinit var serviceType: ServiceType
    lateinit var alias: String

    private val stateFlow: MutableState<State<MercadopagoPaymentSuccessState>> = mutableStateOf(LoadingState(true))

    val state: androidx.compose.runtime.State<State<MercadopagoPaymentSuccessState>>
        get() = stateFlow

    fun setPaymentData(
        preferenceId: String,
        serviceId: String,
        serviceType: ServiceType,
        alias: String,
        country: String,
    ) {
        this.preferenceId = preferenceId
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.alias = alias
        setCountry(country)
    }

    fun getPreferenceData() {
        viewModelScope.launch {
            val result = model.fetchPreferenceData(preferenceId, serviceId, serviceType.jsonProperty)
            // hideLoader runs before the result is checked, so it happens on success and on
            // failure alike.
            hideLoader()

            if (result is SuccessResult) {

                val preferenceData = result.data

                stateFlow.value =
                    SuccessState(
                        MercadopagoPaymentSuccessState(
                            isLoading = false,
                            paymentDetails = PaymentSuccessDetails(
                                serviceId = serviceId,
                                alias = alias,
                                serviceType = serviceType,
                                discount = PaymentDiscountCalculator.calculateDiscount(
                                    originalDebt = preferenceData.originalDebt,
                                    amountToPay = preferenceData.amountToPay
                                ),
                                amountToPay = preferenceData.amountToPay,
                                originalDebt = preferenceData.originalDebt,
                                flow = preferenceData.flow,
                            ),
                        )
                    )

                // Full payment means the paid amount equals the original debt: paying 500 of a 500
                // debt gives true, and paying 300 of it gives false.
                val isFullPayment = preferenceData.amountToPay == preferenceData.originalDebt

                // Reporting happens after the success state is set, and only on this branch, so
                // failed fetches report nothing.
                interactor.reportPayment(
                    isFullPayment = isFullPayment,
                    preferenceAmountPaid = preferenceData.amountToPay,
                    preferenceOriginalDebt = preferenceData.originalDebt,
                    source = result.message
                )
            } else {
                // ServerErrorState is built here with no code or message.
                stateFlow.value = ServerErrorState()
            }
        }
    }

    fun showDescription(description: String) {
        interactor.setDescription(description)
    }
}
