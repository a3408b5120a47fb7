/*
 * Fetches a billing summary for a service and exposes it as Compose-observable UI state, starting
 * in loading. getPaymentInformation picks the endpoint by service type. On success it stores the
 * summary, preselects its due amount as the chosen AmountItem and publishes SuccessState. Other
 * results map to empty, network-error or business-error states. Screens read getResultState, and
 * may read billingSummary and amountSelected only after they have been set.
 */
package app.viewmodel.payments

import amounts.AmountItem
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.BillingDataSource
import app.billpayment.screens.ChooseAmountScreen
import app.model.ServiceInfo
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch

class ChooseAmountViewModel (
    private val billingModel: BillingDataSource,
    private val analyticsInteractor: ChooseAmountScreen
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Both lateinit fields throw if read before a successful load or a selectAmount call.
     */
    lateinit var billingSummary: BillingSummaryResponse
    lateinit var amountSelected: AmountItem

    private val resultState = mutableStateOf<UiState<BillingSummaryResponse>>(LoadingState(true))

    val getResultState: UiState<BillingSummaryResponse> get() = resultState.value

    fun setResultState(state: UiState<BillingSummaryResponse>) {
        resultState.value = state
    }

    fun selectAmount(item: AmountItem) {
        amountSelected = item
    }

    /***
     * Loads the needed information by the service
     */
    fun getPaymentInformation(service: ServiceInfo) {
        viewModelScope.launch {
            // COPPER services use the summary endpoint keyed only by service id; every other type
            // also sends its jsonProperty.
            val result = if (service.type != ServiceType.COPPER) {
                billingModel.getBillingSummaryForAccount(
                    service.serviceId, service.type.jsonProperty
                )
            } else {
                billingModel.getBillingSummary(service.serviceId)
            }
            when (result) {
                is SuccessResponse<*> -> {
                    billingSummary = (result.body as BillingSummaryResponse)
                    // A missing due amount yields an empty string, so an AmountItem is always
                    // selected on success.
                    val amount = billingSummary.dueAmount?.formatted ?: String()
                    selectAmount(AmountItem(amount))
                    setResultState(SuccessState(result.body))
                }
                is ApiEmpty -> setResultState(BasicEmptyResponse())
                is NetworkErrorResponse -> setResultState(ErrorResponse(result.errorCode, result.errorMessage))
                is ApiError -> setResultState(BusinessErrorResponse(result.error))
            }
        }
    }

}
