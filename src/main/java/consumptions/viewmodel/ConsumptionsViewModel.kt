/*
 * Fetches a page of consumption details on a coroutine and posts loading, empty, success or error
 * states to detailsLiveData. Every other method forwards a UI event to the analytics interactor.
 * pageLimit, filterIndex and filterStatusTag are mutable state kept for the screen.
 * trackFilterApplied reads filterStatusTag, so set it before calling.
 */
package consumptions.viewmodel

import analytics.ConsumptionsAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.consumption.ConsumptionSource
import app.model.MobileService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ConsumptionsViewModel(
    private val consumptionModel: ConsumptionSource,
    private val analyticsInteractor: ConsumptionsAnalyticsInteractor,
) : BaseViewModel2(analyticsInteractor), CoroutineScope {

    /**
     * With SupervisorJob, one failed fetch does not cancel the others. Since the context has no
     * dispatcher, launch runs on Dispatchers.Default, which is why results go out through
     * postValue.
     */
    override val coroutineContext: CompletableJob = SupervisorJob()

    val detailsLiveData = MutableLiveData<UiState<List<ConsumptionDetail>>>()

    lateinit var selectedMobileService: MobileService
    var pageLimit = 0
    var filterIndex = 0
    var filterStatusTag: String? = null

    /**
     * page defaults to 0 and limit must be given. The null filters are passed to the source
     * unchanged.
     */
    fun fetchConsumptionDetails(
        lineNumber: String,
        market: String,
        consumptionType: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        page: Int = 0,
        limit: Int
    ) {
        launch {
            // postValue can merge values: if a later value is posted before the main thread
            // dispatches, observers see only the later one.
            detailsLiveData.postValue(LoadingState(true))

            when (val res = consumptionModel.fetchConsumption(
                lineNumber,
                market,
                consumptionType,
                startDate,
                endDate,
                page,
                limit
            )) {
                is ApiEmpty -> detailsLiveData.postValue(BasicEmptyResponse())

                is SuccessResponse<*> -> (res.body as ConsumptionDetails).let {
                    detailsLiveData.postValue(
                        if (!it.details.isNullOrEmpty()) {
                            // pageLimit changes only when details are non-empty. For example, 10
                            // details with paging.limit 20 set pageLimit to 20. A null or empty
                            // list keeps the old value and posts an empty state.
                            pageLimit = it.paging.limit
                            SuccessState(it.details)
                        } else BasicEmptyResponse()
                    )
                }
                is ApiError -> detailsLiveData.postValue(BusinessErrorResponse(res.businessError))
                is NetworkErrorResponse -> detailsLiveData.postValue(
                    ErrorResponse(
                        res.errorCode,
                        res.errorMessage
                    )
                )
            }
        }
    }

    /**
     * Throws if selectedMobileService has not been set. The method returns the segment field.
     */
    fun getSelectedMobileServiceId() = selectedMobileService.segment

    fun trackViewLoaded() = analyticsInteractor.trackViewLoaded()

    fun trackUiStatus(currentUiStatus: String) = analyticsInteractor.trackUiStatus(currentUiStatus)

    fun trackBackClick() = analyticsInteractor.trackBackClick()

    fun getCurrentScreenName() = analyticsInteractor.getCurrentScreenName()

    fun trackEmptyStateButtonClick(emptyStateButtonTag: String) =
        analyticsInteractor.trackEmptyStateButtonClick(emptyStateButtonTag)

    fun trackFilterApplied(currentUiStatus: String, initialFilterStatusTag: String) =
        analyticsInteractor.trackFilterApplied(filterStatusTag, currentUiStatus, initialFilterStatusTag)

    /**
     * The selection is cleared first and then set to an empty string, in that order.
     */
    fun trackReset() {
        analyticsInteractor.trackResetClick()
        analyticsInteractor.clearFilterSelection()
        analyticsInteractor.setFilterSelection("")
    }

    fun onFilterVisibilityChanged(isFilterOpen: Boolean) =
        analyticsInteractor.trackFilterVisibilityChanged(isFilterOpen)


}
