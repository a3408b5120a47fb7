/*
 * Loads the recharge history for one service and market and publishes it through historyState.
 * Filter and screen events are forwarded to the period-filter analytics. Call setParameters before
 * fetchRechargeHistory, because the fetch reads lateinit fields. The view model runs its own
 * coroutine scope on the main thread.
 */
package recharge2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.RechargeHistoryDataSource
import app.recharge.tracking.PeriodFilterAnalytics
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.MonthOptions
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.view.model.Item
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RechargeHistoryViewModel(
    private val historyModel: app.payment5.RechargeHistoryDataSource,
    private val interactor: PeriodFilterAnalytics
) : ViewModel(), CoroutineScope {
    
    /**
     * Set together by setParameters. Only serviceId and market are used by the fetch.
     */
    lateinit var serviceId: String
    lateinit var market: String
    lateinit var type: ServiceType
    lateinit var alias: String
    /**
     * Assigned on each successful fetch, including an empty one. Reading it before then throws.
     */
    lateinit var rechargeHistory: RechargeHistory
    
    /**
     * As a supervisor job, one failed launch does not cancel it, so later fetches can still run.
     */
    private val job = SupervisorJob()
    val historyState: MutableLiveData<UiState<RechargeHistory>> = MutableLiveData()
    
    /**
     * Launches run on the main thread, where historyState.value must be set; the data source
     * moves its own calls off it.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    
    fun setParameters(
        serviceId: String,
        market: String,
        type: ServiceType,
        alias: String
    ) {
        this.serviceId = serviceId
        this.market = market
        this.type = type
        this.alias = alias
    }
    
    fun trackAction(action: String) {
        interactor.trackPeriodSelected(action)
    }
    
    fun selectMonth(month: String) {
        interactor.trackMonthFilter(month)
    }
    
    fun trackScreenView() {
        interactor.trackScreenView()
    }
    
    
    fun fetchRechargeHistory() {
        launch {
            // Loading is published before the request, and exactly one result state follows it.
            historyState.value = LoadingState(true)
            when (val result = historyModel.getRechargeHistory(serviceId, market)) {
                is app.api.response.SuccessResponse -> {
                    rechargeHistory = result.body as RechargeHistory
                    // An empty recharges list is shown as the empty state, but rechargeHistory
                    // still holds the empty result.
                    if (rechargeHistory.recharges.isEmpty()) {
                        historyState.value = BasicEmptyResponse()
                    } else {
                        historyState.value = SuccessState(result.body)
                    }
                }
                is app.api.response.ApiEmpty -> historyState.value = BasicEmptyResponse()
                is app.api.response.ApiError ->
                    historyState.value = BusinessErrorResponse(businessError = result.error)
                is app.api.response.NetworkErrorResponse ->
                    historyState.value = ErrorResponse(errorCode = result.errorCode, errorMessage = result.errorMessage)
            }
        }
    }
    
    /**
     * Maps each month option, in order, to an item whose type is the month number as text. For
     * example, month number 3 with name "March" gives type "3" and name "March".
     */
    fun toMonthItems(monthOptions: List<MonthOptions>): MutableList<Item> {
        return monthOptions.map { option ->
            Item(
                type = option.monthNumber.toString(),
                name = option.monthName
            )
        } as MutableList<Item>
    }
    
}
