/*
 * Loads a phone line's available balance in the background and splits it into data, minutes and
 * SMS detail lists for a tabbed screen. fetchBalanceDetail turns each repository result into a
 * Resource state posted to detailsLiveData, and on success it also keeps the balance in
 * balanceAvailable. getDetailsFor reads that cached balance. indexOf and tabToDetailType convert
 * between detail types and tab positions.
 */
package ar.com.zalvafen.galnorix.viewmodel.balancedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.BalanceAvailableDetail
import ar.com.zalvafen.galnorix.view.home.SimpleDetailType
import app.core.common.base.network.result.Cancelled
import app.core.common.base.network.result.Empty
import app.core.common.base.network.result.Failure
import app.core.common.base.network.result.Success
import app.core.common.base.repository.balance.BalanceRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BalanceDetailViewModel(private val repository: BalanceRepository) : ViewModel(), CoroutineScope {
    lateinit var lineNumber: String
    /**
     * Stays null until a fetch succeeds, so getDetailsFor returns empty lists before then.
     */
    var balanceAvailable: BalanceAvailable? = null
    var detailType: SimpleDetailType = SimpleDetailType.DATA
    val detailsLiveData = MutableLiveData<Resource<BalanceAvailable>>()
    /**
     * The coroutine context is only this Job and has no dispatcher, so launch runs on
     * Dispatchers.Default; that is why results are sent with postValue and not setValue.
     */
    private val scope = Job()
    override val coroutineContext: CompletableJob
        get() = scope

    /**
     * The parameter shadows the lineNumber property, which this method does not assign.
     */
    fun fetchBalanceDetail(lineNumber: String) {
        launch {
            // Loading is posted before the request, so observers always see LoadingState ahead of
            // the result.
            detailsLiveData.postValue(LoadingState(true))
            when (val result = repository.getBalanceDetail(lineNumber)) {
                is Empty -> detailsLiveData.postValue(FailureState())
                is Success -> {
                    // Cached before SuccessState is posted, so an observer that reacts to success
                    // by calling getDetailsFor finds the data.
                    balanceAvailable = result.data
                    detailsLiveData.postValue(SuccessState(result.data))
                }
                is Cancelled -> detailsLiveData.postValue(IdleState(result.exception))
                is Failure -> detailsLiveData.postValue(ErrorState(result.code, result.error))
            }
        }
    }

    fun getDetailsFor(type: SimpleDetailType): List<BalanceAvailableDetail> {
        return when (type) {
            // If no balance is loaded or a list is null, this gives an empty list rather than
            // null.
            SimpleDetailType.DATA -> balanceAvailable?.internetDetails ?: listOf()
            SimpleDetailType.MINUTES -> balanceAvailable?.minutesDetails ?: listOf()
            SimpleDetailType.SMS -> balanceAvailable?.smsDetails ?: listOf()
        }
    }

    fun indexOf(type: SimpleDetailType): Int {
        return when (type) {
            SimpleDetailType.DATA -> 0
            SimpleDetailType.MINUTES -> 1
            SimpleDetailType.SMS -> 2
        }
    }

    /**
     * This is the inverse of indexOf for tabs 0 to 2; any other value falls back to DATA. For
     * example, tab 5 gives DATA, which indexOf maps back to 0.
     */
    fun tabToDetailType(tab: Int): SimpleDetailType {
        return when (tab) {
            0 -> SimpleDetailType.DATA
            1 -> SimpleDetailType.MINUTES
            2 -> SimpleDetailType.SMS
            else -> SimpleDetailType.DATA
        }
    }
}
