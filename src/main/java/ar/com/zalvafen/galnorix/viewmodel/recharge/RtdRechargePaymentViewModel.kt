/*
 * Loads everything an RTD recharge payment screen needs and exposes it as Compose state.
 * fetchAllData runs three requests in parallel: the recharge detail, the debit payment info and
 * the taxes. Their results go into one shared RtdRechargePaymentContent, and a SuccessState is
 * published only if none of the requests set an error state. selectedMobileService and
 * rechargeOptionId must be assigned before fetchAllData runs. The call fills in
 * bestRechargeOption, rechargeTaxes and savedCards, and persists the chosen option to
 * InternalStorage.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge

import app.model.MobileService

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import result.ErrorResult
import result.ExceptionResult
import result.LoadingResult
import result.SuccessResult

import eligibility.RechargeEligibility

import card.CardRechargeModel

import payment.RechargePaymentState

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.RtdRechargePaymentContent

import storage.InternalStorage

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import interactor.Interactor

import base.BaseRoamingViewModel
import common.ErrorState
import base.ListErrorState
import base.ListState
import base.ListSuccessState
import common.LoadingState
import base.State
import common.SuccessState

class RtdRechargePaymentViewModel(private val cardRechargeModel: CardRechargeModel, private val localProtoRepository: InternalStorage, interactor: Interactor) : BaseRoamingViewModel(interactor) {

    var rechargeTaxes: RechargeTaxResponse? = null
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, so set
     * it before calling fetchAllData or saveSelectedRtdRecharge.
     */
    lateinit var selectedMobileService: MobileService
    /**
     * Assigned by fetchAllData from a successful recharge detail result.
     */
    lateinit var bestRechargeOption: RtdRechargeOption
    lateinit var rechargeOptionId: String
    /**
     * Carries the debit payment info list on its own, so the cards can be shown even when the
     * overall recharge state ends in error.
     */
    val savedCards: MutableLiveData<ListState<List<SavedCard>>> = MutableLiveData()
    /**
     * Starts as LoadingState(true) and stays there until fetchAllData publishes either an error or
     * a success.
     */
    private val rechargeState: MutableState<State<RechargePaymentState?>> = mutableStateOf(LoadingState(true))

    private fun updateRechargeState(state: State<RechargePaymentState?>) {
        rechargeState.value = state
    }

    /**
     * Runs on its own coroutine and is not awaited, so callers cannot rely on the storage being
     * cleared when this returns.
     */
    fun clearSelectedRtdRecharge() {
        viewModelScope.launch {
            localProtoRepository.clearSelectedRecharge()
        }
    }

    fun fetchAllData(isDdjjAdherent: Boolean, paymentWithDebit: Boolean, selectedContentIndex: Int) {
        viewModelScope.launch {
            // The reference is kept for the identity check after awaitAll. Any updateRechargeState
            // call during the requests stores a new object, so === turns false and the success
            // state is skipped.
            val stateBeforeRequests = rechargeState.value
            val rtdRechargePaymentContent = RtdRechargePaymentContent()
            val calculatedTaxes: Deferred<Unit> = async {
                val rtdDetail = cardRechargeModel.fetchRechargeDetail(selectedMobileService.id, selectedMobileService.number, rechargeOptionId)
                when (rtdDetail) {
                    is SuccessResult -> {
                        rtdRechargePaymentContent.rtdRechargeDetail = rtdDetail.data
                        bestRechargeOption = rtdDetail.data
                        // The save is launched separately and is not awaited by awaitAll.
                        saveSelectedRtdRecharge(bestRechargeOption)
                    }
                    is ErrorResult -> updateRechargeState(ErrorState(rtdDetail.code, rtdDetail.message))
                    is ExceptionResult -> updateRechargeState(ErrorState(rtdDetail.error.code, rtdDetail.error.message))
                    is LoadingResult -> updateRechargeState(ErrorState(204, rtdDetail.message))
                }
            }
            // Despite the variable names, this request fetches the debit payment info, which also
            // feeds savedCards.
            val fetchTaxesAsync: Deferred<Unit> = async {
                    when (val calculatedTaxesResult = cardRechargeModel.fetchDebitPaymentInfo(selectedMobileService.id)) {
                        is SuccessResult -> {
                                rtdRechargePaymentContent.debitPaymentInfo = calculatedTaxesResult.data
                                savedCards.value = ListSuccessState(calculatedTaxesResult.data)
                        }
                        is ErrorResult -> {
                            savedCards.value = ListErrorState(calculatedTaxesResult.code, calculatedTaxesResult.message)
                            updateRechargeState(ErrorState(calculatedTaxesResult.code, calculatedTaxesResult.message))
                        }
                        is ExceptionResult -> {
                            updateRechargeState(ErrorState(calculatedTaxesResult.error.code, calculatedTaxesResult.error.message))
                            savedCards.value = ListErrorState(209)
                        }
                        is LoadingResult -> {
                            // A LoadingResult here yields an empty card list plus a default
                            // ErrorState, which still blocks the success state.
                            savedCards.value = ListSuccessState(emptyList())
                            updateRechargeState(ErrorState())
                        }
                    }
            }
            val fetchTaxAsync: Deferred<Unit> = async {
                // The tax request is built only from the option id, so it does not depend on the
                // detail request running in parallel.
                val rtdDetail = createRechargeRequest(rechargeOptionId)
                when (val taxes = cardRechargeModel.fetchRechargeTaxes(selectedMobileService.id, rtdDetail)) {
                    is SuccessResult -> {
                        rtdRechargePaymentContent.rechargeTaxes = taxes.data
                        rechargeTaxes = taxes.data
                    }
                    is LoadingResult -> updateRechargeState(ErrorState(204, taxes.message))
                    is ErrorResult -> updateRechargeState(ErrorState(taxes.code, taxes.message))
                    is ExceptionResult -> updateRechargeState(ErrorState(taxes.error.code, taxes.error.message))
                }
            }
            // Waits for all three requests. If one of them throws, awaitAll rethrows and nothing
            // after this line runs.
            awaitAll(calculatedTaxes, fetchTaxesAsync, fetchTaxAsync)
            // The success state is only published once the recharge detail, debit info and taxes have
            // been loaded, that is when no request set an error state
            if (rtdRechargePaymentContent.rtdRechargeDetail != null &&
                rtdRechargePaymentContent.rechargeTaxes != null &&
                rechargeState.value === stateBeforeRequests) {
                // For example, if the taxes request returns ErrorResult, the state already holds
                // an ErrorState and this block is never reached.
                val metaInfo = RechargePaymentState(
                    isDdjjAdherent = isDdjjAdherent,
                    isDebitAdherent = paymentWithDebit,
                    rechargePaymentContent = rtdRechargePaymentContent,
                    isBestOption = RechargeEligibility.matches(selectedMobileService.number,
                        isDdjjAdherent, paymentWithDebit),
                    selectedContentIndex = selectedContentIndex)
                updateRechargeState(SuccessState(metaInfo))
            }
        }
    }

    /**
     * Returns the current snapshot value. Reading it inside a composable subscribes that
     * composable to later updates.
     */
    fun getRechargeState() = rechargeState.value

    fun createRechargeRequest(rechargeId: String): RechargeRequest {
        return  RechargeRequest(rechargeId)
    }

    /**
     * Fire and forget: it stores the option id, the service id and the already formatted credit
     * amount.
     */
    fun saveSelectedRtdRecharge(recharge: RtdRechargeOption) {
        viewModelScope.launch {
            localProtoRepository.saveSelectedRecharge(recharge.id, selectedMobileService.id, recharge.creditAmount.formatted)
        }
    }
}
