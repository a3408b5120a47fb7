/*
 * Holds the line id and the chosen amount that the screen sets, buys a recharge through the data
 * source in a coroutine, and posts Loading and then one result state to LiveData. Successful
 * purchases are logged through a tracker named after the screen title.
 */
package sosrecharge

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import datasource.SosDataSource
import kotlinx.coroutines.launch
import screen.ScreenTitle
import viewmodel.RechargeState
import java.math.BigDecimal

/**
 * View model of the SOS purchase screen: buys the chosen SOS recharge for the line and posts the
 * purchase's state.
 */
class SosViewModel(private val dataSource: SosDataSource, title: ScreenTitle) : ViewModel() {

    private val tracker = AnalyticsTracker(title.value, "recarga sos")
    private val state = MutableLiveData<RechargeState>()
    private var serviceIdentifier: String = ""
    private var previousRecharges: String = ""
    /**
     * Only errorDescriptionArg reads this; while it is unset, that argument is an empty string.
     */
    private var rechargeAmount: RechargeDetail? = null

    fun rechargeState(): LiveData<RechargeState> = state

    fun setServiceIdentifier(identifier: String) {
        serviceIdentifier = identifier
    }

    fun setPreviousRecharges(previous: String) {
        previousRecharges = previous
    }

    fun setRechargeAmount(amount: RechargeDetail) {
        rechargeAmount = amount
    }

    /**
     * The argument of the 101 error's description: the amount asked for.
     */
    fun errorDescriptionArg(): String = rechargeAmount?.price?.formatted.orEmpty()

    fun purchaseRecharge(recharge: RechargeDetail) {
        // Set before the launch, so observers see Loading even before the request starts.
        state.value = RechargeState.Loading
        viewModelScope.launch {
            // Each response kind maps to one state: success carries the body and its formatted new
            // credit, an API error carries its business error, and an empty answer gets code -1.
            state.value = when (val response = dataSource.purchaseRecharge(serviceIdentifier, recharge.id)) {
                is SuccessResponse -> RechargeState.Success(response.body, response.body.newCredit.formatted)
                is ApiError -> RechargeState.Failure<Nothing>(response.error)
                is ApiEmpty -> RechargeState.ErrorResponse(-1, response.message, isExpectedError = false)
                is NetworkErrorResponse -> RechargeState.ErrorResponse(response.errorCode, response.errorMessage, isExpectedError = false)
            }
        }
    }

    /**
     * The balance text becomes the tracker's message before the success event; a null amount is
     * sent as null.
     */
    fun logRechargeSuccess(actualBalance: String, amount: BigDecimal?) {
        tracker.setMessage(actualBalance)
        tracker.trackOperationSuccess(amount = amount?.toDouble())
    }
}
