/*
 * Holds the account details state as Compose state, which starts as loading. Callers must call
 * bind before fetchAll, because buildContent reads the lateinit customer, service and service id
 * and throws if they are unset. fetchAll builds the content synchronously, then in viewModelScope
 * asks the LordeTo source about the service type and publishes a success state whatever that call
 * returns.
 */
package app.account.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import lordeto.LordeToSource as LordeToModel
import analytics2.AnalyticsTracker as ActionsInteractor
import app.model.MobileService
import app.model.ServiceInfo
import account.details.MyAccountDetailsUIState as MyAccountDetailsUIModel
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BasicResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.view.model.CustomerDetailContent
import com.zendalix.mobile.commons.api.model.Customer
import kotlinx.coroutines.launch

class AccountDetailsViewModel(
    interactorActions: ActionsInteractor,
    private val lordeToModel: LordeToModel
) : BaseViewModel2(interactorActions) {

    private val state = mutableStateOf<BasicResponse<MyAccountDetailsUIModel>>(BasicLoading(true))
    private lateinit var customer: Customer
    private lateinit var accountService: ServiceInfo
    private lateinit var serviceId: String

    fun getState(): BasicResponse<MyAccountDetailsUIModel> = state.value

    fun bind(accountService: ServiceInfo, customer: Customer) {
        this.customer = customer
        this.accountService = accountService
        this.serviceId = accountService.serviceId
    }

    fun fetchAll(serviceType: String, country: String) {
        // Built before the launch, so an unbound view model fails on the caller's thread rather
        // than inside the coroutine.
        val content = buildContent(country)
        viewModelScope.launch {
            when (val apiResponse = lordeToModel.getLordeTo(serviceType)) {
                is SuccessResponse -> {
                    // The body is attached only when it has at least one social network or contact
                    // number; for any other body or response, lordeTo is not assigned.
                    if (apiResponse.body.socialNetworks.isNotEmpty() || apiResponse.body.contactNumbers.isNotEmpty()) {
                        content.lordeTo = apiResponse.body
                    }
                }
                else -> {}
            }
            // Reached for every response kind, so a failed lookup still yields success content,
            // only without LordeTo.
            setState(BasicSuccessResponse(MyAccountDetailsUIModel(false, false, content)))
        }
    }

    private fun buildContent(country: String): CustomerDetailContent =
        CustomerDetailContent(
            customer = customer,
            // Only mobile services carry a service id
            contactNumber = if (accountService is MobileService) serviceId else "",
            country = country,
        )

    private fun setState(uiState: BasicResponse<MyAccountDetailsUIModel>) {
        state.value = uiState
    }
}
