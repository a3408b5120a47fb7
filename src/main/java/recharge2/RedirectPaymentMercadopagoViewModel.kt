/*
 * Drives a Mercado Pago redirect step. The caller stores the service, recharge and amount with
 * setRechargeData, then observes postPreference. That call saves a payment preference and keeps
 * the returned id and preferenceId. insert then submits the recharge with that id, so insert is
 * only usable after a successful postPreference. Back presses are reported to the redirect-screen
 * interactor.
 */
package recharge2

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.CardRechargeDataSource
import app.payment5.PreferenceDataSource
import app.recharge.tracking.MercadoPagoRedirectScreen
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import ar.com.zalvafen.galnorix.api.model.getPreferenceRequest
import java.math.BigDecimal
import kotlinx.coroutines.launch

internal class RedirectPaymentMercadopagoViewModel(
    private val interactor: MercadoPagoRedirectScreen,
    private val preferenceModel: PreferenceDataSource,
    private val model: CardRechargeDataSource
) : AnalyticsTracker(interactor) {

    /**
     * These three are lateinit, so they must be set, normally through setRechargeData, before
     * postPreference or insert reads them.
     */
    lateinit var rechargeAmount: BigDecimal
    lateinit var serviceId: String
    lateinit var rechargeId: String
    /**
     * id and preferenceId are assigned only in the SuccessResponse branch of postPreference, and
     * reading them earlier throws.
     */
    lateinit var id: String
        private set
    lateinit var preferenceId: String
        private set

    fun setRechargeData(serviceId: String, rechargeId: String, rechargeAmount: BigDecimal) {
        this.serviceId = serviceId
        this.rechargeId = rechargeId
        this.rechargeAmount = rechargeAmount
    }

    /**
     * Fire-and-forget: the submit result is not surfaced to any observer.
     */
    fun insert() {
        viewModelScope.launch {
            model.submitRecharge(id, serviceId, rechargeId)
        }
    }

    /**
     * The liveData block runs once an observer becomes active. It emits a loading state and then
     * exactly one state matching the response type.
     */
    fun postPreference(): LiveData<UiState<RechargePreferenceResponse>> = liveData {
        emit(LoadingState(true))
        // The service id is sent as the preference's line number together with the stored amount.
        val response = preferenceModel.saveRechargePreference(
            getPreferenceRequest(
                lineNumber = serviceId,
                amount = rechargeAmount
            )
        )
        when (response) {
            is SuccessResponse -> {
                // Both ids are stored before the success state is emitted, so an observer that
                // reacts to success can call insert at once.
                preferenceId = response.body.preferenceId
                id = response.body.id
                emit(SuccessState(response.body))
            }
            is ApiError -> emit(BusinessErrorResponse(response.error))
            is ApiEmpty -> emit(BasicEmptyResponse())
            is NetworkErrorResponse -> emit(ErrorResponse(response.errorCode, response.errorMessage))
        }
    }

    fun onBackPressed() {
        interactor.trackRedirect()
    }

}
