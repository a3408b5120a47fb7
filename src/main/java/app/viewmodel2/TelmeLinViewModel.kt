/*
 * Loads the active prepaid packs for a service in viewModelScope and exposes the outcome as
 * Compose state of type BasicResponse<TelmeLinUiState>. fetchTelmeLin maps each response kind to a
 * success or error value through setUiState, which the screen reads back with getUiState. The
 * other methods store the selected service and country or forward analytics events to the
 * PrepaidPacksScreen interactor.
 */
package app.viewmodel2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import app.api.response.ApiEmpty
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.internet.TelmeLinUiState
import app.model.MobileService
import app.zenvador.PrepaidPacksScreen
import app.packs2.PrepaidPackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import kotlinx.coroutines.launch

class TelmeLinViewModel(
    private val model: PrepaidPackService,
    private val interactor: PrepaidPacksScreen,
) : BaseViewModel2(interactor) {

    /**
     * Only selectService assigns this, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedMobileService:MobileService
    /**
     * Starts as loading so the screen waits until the first fetch posts a result, and nothing here
     * sets loading again on later fetches.
     */
    private val uiState = mutableStateOf<BasicResponse<TelmeLinUiState>>(BasicLoading(true))

    fun fetchTelmeLin(serviceId: String) {

        viewModelScope.launch {
            val result = model.getActivePrepaidPacks(serviceId)

            // A success with a body becomes TelmeLinUiState(false, false, body), and an empty
            // response is still a success but with a default-constructed TelmeLinUiState.
            when (result) {
                is SuccessResponse -> {
                    setUiState(BasicSuccessResponse(TelmeLinUiState(false, false, result.body)))
                }

                is NetworkErrorResponse -> {
                    // 401 is reported first, then the error state is posted again
                    if (result.errorCode == 401) {
                        showError(result.errorCode, result.errorMessage)
                    }
                    setUiState(BasicErrorResponse(result.errorCode, result.errorMessage))
                }

                is ApiEmpty -> {
                    setUiState(BasicSuccessResponse(TelmeLinUiState()))
                }

                else -> {
                    // Any other result type yields an error with no code or message.
                    setUiState(BasicErrorResponse())
                }
            }
        }
    }

    /**
     * Reading the value from a composable subscribes it to later setUiState calls.
     */
    fun getUiState() = uiState.value
    fun getAccountId() = interactor.categoryName

    fun setUiState(state: BasicResponse<TelmeLinUiState>) {
        uiState.value = state
    }

    private fun showError(code: Int, message: String?) {
        setUiState(BasicErrorResponse(code, message))
    }

    fun logError(message: String) {
        interactor.trackGenericMessage(message)
    }
    fun logMessage(message: String) {
        interactor.trackGenericErrorMessage(message)
    }

    fun selectService(selectedService:MobileService, country:String){
        selectedMobileService = selectedService
        // The country goes to the base class through setCountry.
        setCountry(country)
    }


    //PACK LIST
    fun cachePacks(packs:List<PackDetailPrepaid>){
        // Despite the name, this only reports a detailed page view.
        interactor.trackDetailedPage(packs)
    }

    fun cachePacksForService(id:Int, list:List<PackDetailPrepaid>){
        interactor.trackItemSelected(id,list)
    }
}
