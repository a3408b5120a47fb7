/*
 * Fetches a line's recharge history through RechargeHistoryModel on the main thread and publishes
 * each outcome as a Resource state in rechargeHistoryResult. The last successful payload is also
 * kept in rechargeHistory. Month options are converted into MonthItem entries for display.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge

import ar.com.zalvafen.galnorix.api.model.MonthOptions
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.shared.common.api.result.ApiError
import app.core.shared.common.api.result.ApiException
import app.core.shared.common.api.result.EmptyResult
import app.core.shared.common.api.result.Success
import app.core.shared.common.domain.recharge.RechargeHistoryModel
import app.core.shared.common.ui.line.LineService
import app.core.shared.common.ui.line.MonthItem
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RechargeHistoryViewModel(private val model: RechargeHistoryModel) : ViewModel(), CoroutineScope {
    private val job: CoroutineContext = SupervisorJob()
    /**
     * The SupervisorJob plus Dispatchers.Main context keeps launched coroutines on the main
     * thread, where LiveData.value may be set, and a failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    lateinit var selectedMobileService: LineService

    val rechargeHistoryResult = MutableLiveData<Resource<RechargeHistory>>()

    /**
     * Assigned only on a Success result, even when its recharge list is empty; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var rechargeHistory: RechargeHistory

    fun fetchRechargeHistory(lineNumber: String, market: String) {
        launch {
            // Loading is published first, so observers see it before the suspending fetch returns.
            rechargeHistoryResult.value = LoadingState(true)
            val fetchRechargeHistoryResult = model.fetchHistory(lineNumber, market)
            when (fetchRechargeHistoryResult) {
                is Success -> {
                    rechargeHistory = fetchRechargeHistoryResult.data
                    // A successful response with no recharges is reported as FailureState, the
                    // same state EmptyResult produces.
                    if (fetchRechargeHistoryResult.data.recharges.isEmpty()) {
                        rechargeHistoryResult.value = FailureState()
                    } else {
                        rechargeHistoryResult.value = SuccessState(fetchRechargeHistoryResult.data)
                    }
                }
                is EmptyResult -> {
                    rechargeHistoryResult.value = FailureState()
                }
                is ApiError -> {
                    // ApiError carries only a message, which is passed on through IdleState;
                    // ApiException also has a code and becomes ErrorState.
                    rechargeHistoryResult.value = IdleState(fetchRechargeHistoryResult.message)
                }
                is ApiException -> {
                    rechargeHistoryResult.value = ErrorState(
                        fetchRechargeHistoryResult.code,
                        fetchRechargeHistoryResult.message
                    )
                }
            }
        }
    }

    /**
     * Keeps input order and sizes the list up front; for example, a month option with monthNumber
     * 3 becomes a MonthItem whose first value is the string "3". Empty input yields an empty list.
     */
    fun toMonthItems(monthOptions: List<MonthOptions>): List<MonthItem> =
        ArrayList<MonthItem>(monthOptions.size)
            .apply {
                for (monthOption in monthOptions) {
                    add(
                        MonthItem(
                            monthOption.monthNumber.toString(),
                            monthOption.monthName
                        )
                    )
                }
            }
}
