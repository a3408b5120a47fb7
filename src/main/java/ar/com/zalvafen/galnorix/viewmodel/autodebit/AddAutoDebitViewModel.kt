/*
 * Adds an auto debit for a line using a credit card. A coroutine sends the request to the
 * repository and publishes the outcome to a LiveData that the UI observes: first a loading state,
 * then one final state. The other methods pass screen events to the tracker.
 */
package ar.com.zalvafen.galnorix.viewmodel.autodebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.AutoDebitConfirm
import ar.com.zalvafen.galnorix.api.model.CreditCard
import app.shared.base.core.analytics.tracking.autodebit.AddAutoDebitTracker
import app.shared.base.core.data.result.EmptyResult
import app.shared.base.core.data.result.ErrorResult
import app.shared.base.core.data.result.IdleResult
import app.shared.base.core.data.result.SuccessResult
import app.shared.base.core.model.autodebit.AutoDebitRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AddAutoDebitViewModel(private val model: AutoDebitRepository, private val analyticsInteractor: AddAutoDebitTracker) :
    ViewModel(), CoroutineScope {

    private val coroutineScope = SupervisorJob()
    /**
     * Using the main dispatcher lets coroutines assign LiveData.value directly, which must happen
     * on the main thread. The SupervisorJob stops a failed request from cancelling later ones.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main

    val autoDebitConfirmLiveData = MutableLiveData<Resource<AutoDebitConfirm>>()

    fun addAutoDebit(lineNumber: String, creditCard: CreditCard) {

        launch {
            autoDebitConfirmLiveData.value = LoadingState(true)

            // EmptyResult becomes FailureState. SuccessResult and IdleResult keep their data, and
            // ErrorResult keeps its code and message.
            when (val result = model.addAutoDebit(lineNumber, creditCard)) {
                is EmptyResult -> autoDebitConfirmLiveData.value = FailureState()
                is SuccessResult -> autoDebitConfirmLiveData.value = SuccessState(result.data)
                is IdleResult -> autoDebitConfirmLiveData.value = IdleState(result.data)
                is ErrorResult -> autoDebitConfirmLiveData.value = ErrorState(result.code, result.message)
            }

        }

        // launch returns without waiting, so this tracker call runs as soon as the request starts,
        // before any result reaches the LiveData.
        analyticsInteractor.end()

    }

    fun trackAddAutoDebitView() {
        analyticsInteractor.view()
    }

    fun trackAddAutoDebitSuccess() {
        analyticsInteractor.success()
    }

    fun trackAddAutoDebitError() {
        analyticsInteractor.error()
    }

}
