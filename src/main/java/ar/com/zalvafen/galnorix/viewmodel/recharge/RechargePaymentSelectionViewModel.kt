/*
 * Loads the debit payment methods for a line and the taxes for a chosen recharge, then submits the
 * recharge with either a selected saved method or new card data. Each CardRechargeModel result is
 * mapped onto a LiveData: ViewState for payment methods and taxes, and Resource for the
 * submission. loadingState covers the combined load. Callers set selectedPaymentMethod before
 * postRecharge so that its id goes into the request, and set selectedMobileService before calling
 * hasPbuPlan.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge

import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.shared.common.api.result.ApiError
import app.core.shared.common.api.result.ApiException
import app.core.shared.common.api.result.ApiResult
import app.core.shared.common.api.result.EmptyResult
import app.core.shared.common.api.result.Success
import app.core.shared.common.domain.recharge.CardRechargeModel
import app.core.shared.common.ui.line.LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.core.shared.common.state.ViewState
import app.core.shared.common.state.ViewStateData
import app.core.shared.common.state.ViewStateError
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class RechargePaymentSelectionViewModel(
    private val cardRechargeModel: CardRechargeModel
) : ViewModel(), CoroutineScope {
    private val job = SupervisorJob()
    /**
     * The context is the SupervisorJob alone, with no dispatcher, so every launch here names
     * Dispatchers.Main to keep LiveData writes on the main thread.
     */
    override val coroutineContext: CompletableJob
        get() = job

    lateinit var selectedMobileService: LineService
    var selectedPaymentMethod: PaymentMethodDebit? = null
    lateinit var paymentOptions: List<PaymentMethodDebit>
    /**
     * No method in this class assigns it; tax results reach callers through taxState.
     */
    var taxResponse: RechargeTaxResponse? = null

    val loadingState = MutableLiveData<Boolean>()

    val debitPaymentState = MutableLiveData<ViewState<List<PaymentMethodDebit>>>()
    val rechargeResponseState = MutableLiveData<Resource<RechargeResponse>>()

    val taxState = MutableLiveData<ViewState<RechargeTaxResponse>>()

    /**
     * Returns the launched Job so fetchAllData can wait on it. An empty result is published as
     * data holding an empty list rather than as an error.
     */
    fun fetchDebitPaymentInfo(lineNumber: String) = launch(Dispatchers.Main) {
        val debitPaymentResult: ApiResult<List<PaymentMethodDebit>> =
            cardRechargeModel.fetchDebitPaymentMethods(lineNumber)

        when (debitPaymentResult) {
            is EmptyResult -> {
                debitPaymentState.value = ViewStateData(listOf())
            }
            is Success -> {
                debitPaymentState.value = ViewStateData(
                    debitPaymentResult.data
                )
            }
            is ApiError -> {
                // ApiError is reduced to the fixed code 209, and its message is not passed on.
                debitPaymentState.value = ViewStateError(
                    209
                )
            }
            is ApiException -> {
                debitPaymentState.value = ViewStateError(
                    debitPaymentResult.code,
                    debitPaymentResult.message
                )
            }
        }
    }

    /**
     * Unlike the payment-method load, an empty tax result becomes an error with code 204, and
     * ApiError maps to code 209.
     */
    fun fetchTaxesForRecharge(lineNumber: String, rechargeId: String) = launch(Dispatchers.Main) {
        val apiTaxResult: ApiResult<RechargeTaxResponse> =
            cardRechargeModel.fetchTaxes(lineNumber, RechargeRequest(rechargeId))

        when (apiTaxResult) {
            is EmptyResult -> {
                taxState.value =
                    ViewStateError(errorCode = 204)
            }
            is Success -> {
                taxState.value = ViewStateData(
                    data = apiTaxResult.data
                )
            }
            is ApiError -> {
                taxState.value = ViewStateError(
                    errorCode = 209
                )
            }
            is ApiException -> {
                taxState.value = ViewStateError(
                    errorCode = apiTaxResult.code,
                    errorMessage = apiTaxResult.message
                )
            }
        }
    }

    // Loads payment methods and taxes in parallel and waits for both
    fun fetchAllData(lineNumber: String, rechargeId: String) {
        launch(Dispatchers.Main) {
            loadingState.value = true
            // Both functions launch their own coroutines on this scope and return at once, so the
            // two requests run concurrently. joinAll suspends until both Jobs finish, normally or
            // with failure, before loading is cleared.
            arrayListOf(
                fetchDebitPaymentInfo(lineNumber),
                fetchTaxesForRecharge(lineNumber, rechargeId)
            ).joinAll()
            loadingState.value = false
        }
    }

    fun buildRechargeCardData(
        rechargeId: String,
        card: CreditCard?,
        securityCode: String?
    ): RechargeCardData {

        // When card is null, the card fields fall back to empty strings and saveCardInfo to false;
        // the security code uses card.ccv first, then securityCode. For example, card null with
        // securityCode "123" gives owner "" and security code "123". selectedCardId is null if no
        // payment method was selected.
        return RechargeCardData(
            rechargeId,
            selectedCardId = selectedPaymentMethod?.id,
            creditCardOwner = card?.nameOnCard ?: "",
            cardNumberHolder = card?.number ?: "",
            cardNumberExpiryDate = card?.expirationDate ?: "",
            cardNumberSecurityCode = card?.ccv ?: securityCode ?: "",
            saveCardInfo = card?.saveInfo ?: false
        )
    }

    /**
     * Throws if selectedMobileService was never set; a line with no plan yields false.
     */
    fun hasPbuPlan(): Boolean = selectedMobileService.plan?.isPbu ?: false

    fun postRecharge(
        lineNumber: String,
        rechargeId: String,
        newCard: CreditCard? = null,
        securityCode: String? = null
    ) {
        launch(Dispatchers.Main) {
            // Loading is published before the request is built and submitRecharge is called, so
            // observers see it for the whole submission.
            rechargeResponseState.value = LoadingState(true)
            val cardRechargeData = buildRechargeCardData(
                rechargeId,
                newCard,
                securityCode
            )
            val postRechargeResponse = cardRechargeModel.submitRecharge(lineNumber, cardRechargeData)
            // Success keeps the server message alongside the data. EmptyResult becomes
            // FailureState, ApiError becomes IdleState with its message, and ApiException becomes
            // ErrorState with code and message.
            when (postRechargeResponse) {
                is EmptyResult -> {
                    rechargeResponseState.value = FailureState()
                }
                is Success -> {
                    rechargeResponseState.value = SuccessState(
                        message = postRechargeResponse.message,
                        data = postRechargeResponse.data
                    )
                }
                is ApiError -> {
                    rechargeResponseState.value = IdleState(postRechargeResponse.message)
                }
                is ApiException -> {
                    rechargeResponseState.value = ErrorState(
                        postRechargeResponse.code,
                        postRechargeResponse.message
                    )
                }
            }
        }
    }
}
