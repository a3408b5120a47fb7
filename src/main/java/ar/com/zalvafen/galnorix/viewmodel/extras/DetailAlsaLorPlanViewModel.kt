/*
 * Loads the detail of one available plan for a line and a destination plan, and publishes the
 * request's progress through a single LiveData of Resource states. fetchPlanAvailableDetail
 * launches a coroutine on this object's Job, posts LoadingState, then posts one state mapped from
 * the model's result.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Success
import app.core.shared.base.model.extras.PlanModel
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DetailAlsaLorPlanViewModel(private val model: PlanModel) : ViewModel(), CoroutineScope {

    private val coroutineScope = Job()
    /**
     * Only a Job is in the context, so coroutines run on Dispatchers.Default and results must be
     * posted, not set.
     */
    override val coroutineContext
        get() = coroutineScope

    private val planAvailableDetailLiveData = MutableLiveData<Resource<PlanAvailableDetail>>()
    fun getPlanAvailableDetailLiveData() = planAvailableDetailLiveData

    fun fetchPlanAvailableDetail(
        lineNumber: String,
        destinationPlan: String
    ) {
        launch {
            planAvailableDetailLiveData.postValue(LoadingState(true))
            // Empty maps to FailureState, Error to IdleState with the message, and Failure to
            // ErrorState with message and throwable; Success carries only the data, not its
            // message.
            when (val result = model.fetchPlanAvailableDetail(lineNumber, destinationPlan)) {
                is Empty -> planAvailableDetailLiveData.postValue(FailureState())
                is Success -> planAvailableDetailLiveData.postValue(SuccessState(result.data))
                is Error -> planAvailableDetailLiveData.postValue(IdleState(result.message))
                is Failure -> planAvailableDetailLiveData.postValue(ErrorState(result.message, result.throwable))
            }
        }
    }
}
