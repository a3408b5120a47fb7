/*
 * Keeps the selected copper service and its home balance, and publishes the balance request's
 * outcome through balanceState. Callers set the account and service, then call loadBalance. A
 * balance that loaded successfully is reused until forceUpdate is true. Each request that finishes
 * sets the inherited loading and refreshDashboard flags.
 */
package copper

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.PostLogin
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.balance.BalanceServiceApi
import ar.com.zalvafen.galnorix.view.model.HomeBalance
import core.ErrorResponse
import core.Resource
import core.SuccessResponse
import kotlinx.coroutines.launch
import services.CopperService
import viewmodel.DashboardViewModel

/**
 * The older copper (landline) dashboard: the home balance of the selected copper service (its
 * telephone, TV and internet), loaded from the balance service.
 */
class CopperViewModel(
    application: Application,
    private val balanceService: BalanceServiceApi,
) : DashboardViewModel(application) {

    var currentService = CopperService()
        private set
    var copperBalance = HomeBalance(null, null, null)
        private set

    /**
     * Only this view model writes it; observers get the read-only balanceState.
     */
    private val balance = MutableLiveData<Resource<HomeBalance>>()
    val balanceState: LiveData<Resource<HomeBalance>> get() = balance

    fun updateServiceAccount(data: PostLogin) {
        postLogin = data
    }

    fun updateCopperService(service: CopperService) {
        currentService = service
    }

    /** Asks for the balance unless one is loaded already and no update is forced. */
    fun loadBalance(lineNumber: String, deviceId: String, screen: String, serviceType: String, forceUpdate: Boolean) {
        // With a balance already loaded and no forced update, this asks the dashboard to refresh
        // from that balance without sending a new request.
        if (!forceUpdate && balance.value is SuccessResponse) {
            refreshDashboard = true
            loading.value = false
            return
        }
        loading.value = true
        // The result is set from viewModelScope, so it is dropped if the view model is cleared
        // first.
        viewModelScope.launch {
            balance.value = when (val result = balanceService.getHomeBalance(lineNumber, serviceType)) {
                is ServiceSuccess -> {
                    // Only a success replaces copperBalance, so a failed reload leaves the
                    // previous balance in place.
                    copperBalance = HomeBalance(result.data)
                    SuccessResponse(copperBalance)
                }
                is ServiceHttpError -> ErrorResponse(result.code, result.message)
                is ServiceFailure -> ErrorResponse(ErrorResponse.NETWORK_ERROR, result.exception.message)
                is ServiceEmpty -> ErrorResponse(NO_CONTENT)
            }
            // This is true only when this request succeeded.
            refreshDashboard = balance.value is SuccessResponse
            loading.value = false
        }
    }

    private companion object {
        /**
         * The HTTP No Content code, used as the error code when the service returns an empty
         * answer.
         */
        const val NO_CONTENT = 204
    }
}
