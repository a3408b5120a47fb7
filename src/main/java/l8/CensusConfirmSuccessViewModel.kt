package l8

import androidx.lifecycle.ViewModel
import p2.ConfirmSuccessTitle

/**
 * View model of the census confirm success screen; setupInteractor names the operation (the
 * service's id) and the confirmed services' detail that the success event carries.
 */
class CensusConfirmSuccessViewModel(private val interactor: ConfirmSuccessTitle) : ViewModel() {

    private var servicesDetail: String = ""

    fun setupInteractor(contractId: String, censusServicesDetail: String) {
        interactor.setOperationId(contractId)
        servicesDetail = censusServicesDetail
    }

    fun onScreenShown() = interactor.trackScreen()

    fun onBackClicked() = interactor.trackBackClick()

    fun onButtonClicked(label: String) = interactor.trackUIInteraction(label)

    fun trackSuccess() = interactor.trackOperationSuccess(itemId = servicesDetail)
}
