/*
 * Loads one benefit for a line, activates it, and publishes each request's progress as Resource
 * states in two LiveData streams. Screen events go to the analytics interactor. Both requests run
 * as coroutines on this object's own Job. Each request posts LoadingState first, then one state
 * mapped from the model's result. A successful fetch also caches the benefit, so callers check
 * hasBenefit before reading it.
 */
package ar.com.zalvafen.galnorix.viewmodel.datatethering

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.core.shared.base.domain.interactor.analytics.AnalyticsInteractor
import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Success
import app.core.shared.base.model.datatethering.DataTetheringModel
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActivateDataTetheringViewModel(
    private val model: DataTetheringModel,
    private val analyticsAnalyticsInteractor: AnalyticsInteractor
) : ViewModel(), CoroutineScope {

    /**
     * The context holds only this Job and no dispatcher, so launch runs on Dispatchers.Default;
     * that is why every update uses postValue rather than setValue.
     */
    private val coroutineScope = Job()

    override val coroutineContext
        get() = coroutineScope

    private val fetchBenefitLiveData = MutableLiveData<Resource<ExtraDetail>>()
    private val activateBenefitLiveData = MutableLiveData<Resource<ResponseBuyPack>>()

    /**
     * The getters return the MutableLiveData itself, not a read-only LiveData view.
     */
    fun getFetchBenefitLiveData() = fetchBenefitLiveData
    fun getActivateBenefitLiveData() = activateBenefitLiveData

    /**
     * Set only when fetchBenefit succeeds; reading it earlier throws
     * UninitializedPropertyAccessException, so check hasBenefit first.
     */
    lateinit var benefit: ExtraDetail

    fun activateBenefit(lineNumber: String, benefitId: String) {
        launch {
            activateBenefitLiveData.postValue(LoadingState(true))
            // Empty becomes FailureState with no data, Error becomes IdleState carrying the
            // message, and Failure becomes ErrorState with message and throwable; only Success
            // keeps the message alongside the data.
            when (val result = model.activateBenefit(lineNumber, benefitId)) {
                is Empty -> activateBenefitLiveData.postValue(FailureState())
                is Success -> activateBenefitLiveData.postValue(SuccessState(result.data, message = result.message))
                is Error -> activateBenefitLiveData.postValue(IdleState(result.message))
                is Failure -> activateBenefitLiveData.postValue(ErrorState(result.message, result.throwable))
            }
        }
    }

    fun fetchBenefit(lineNumber: String, benefitId: String) {
        launch {
            fetchBenefitLiveData.postValue(LoadingState(true))
            when (val result = model.fetchBenefit(lineNumber, benefitId)) {
                is Empty -> fetchBenefitLiveData.postValue(FailureState())
                is Success -> {
                    // Assigned before posting, so an observer reacting to the SuccessState already
                    // finds hasBenefit true.
                    benefit = result.data
                    fetchBenefitLiveData.postValue(SuccessState(result.data))
                }
                is Error -> fetchBenefitLiveData.postValue(IdleState(result.message))
                is Failure -> fetchBenefitLiveData.postValue(ErrorState(result.message, result.throwable))
            }
        }
    }

    fun hasBenefit() = ::benefit.isInitialized

    /**
     * Takes an IdleState, the state activateBenefit posts for an Error result.
     */
    fun trackActivateError(error: IdleState<*>, errorMessage: String) =
        analyticsAnalyticsInteractor.activateError(error, errorMessage)

    /**
     * Takes an ErrorState, the state fetchBenefit posts for a Failure result.
     */
    fun trackFetchError(error: ErrorState<*>, errorMessage: String) =
        analyticsAnalyticsInteractor.fetchError(error, errorMessage)

    fun trackBenefit(benefit: ExtraDetail) = analyticsAnalyticsInteractor.benefit(benefit)
    fun trackElement(element: String) = analyticsAnalyticsInteractor.element(element)
    fun trackView() = analyticsAnalyticsInteractor.view()
}
