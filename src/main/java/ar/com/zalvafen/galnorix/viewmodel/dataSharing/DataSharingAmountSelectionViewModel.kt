/*
 * Keeps amount-selection values that callers set and read, and loads a line's supplier info from
 * DataSharingRepository. verifySupplierData posts a loading state to supplierInfo, awaits the
 * repository in a coroutine, then posts a state mapped from the result type.
 */
package ar.com.zalvafen.galnorix.viewmodel.dataSharing

import ar.com.zalvafen.galnorix.api.model.DataSharingSupplierBalance
import ar.com.zalvafen.galnorix.api.model.InternetSupplierInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError as ResultError
import ar.com.zalvafen.galnorix.api.service.ServiceFailure as ResultException
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty as ResultEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess as ResultSuccess
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import app.model.MobileService as LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DataSharingAmountSelectionViewModel(
    private val model: DataSharingRepository
) : ViewModel(), CoroutineScope {

    /**
     * Plain mutable value defaulting to 2; nothing here reads it.
     */
    var amountStep = 2.0F
    /**
     * Reading this, or mobileService, before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var maxAmountAllowedUnit: String
    var selectedAmount = 0F
    lateinit var mobileService: LineService

    var maxAmount: Float = 0F

    // Only assigned from outside; never read in this class
    lateinit var lineNumber: String

    /**
     * No dispatcher is given, so launched work runs on Dispatchers.Default, and a SupervisorJob
     * keeps one failed call from cancelling others.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    val supplierInfo: MutableLiveData<Resource<InternetSupplierInfo>> = MutableLiveData()

    /**
     * The parameter shadows the lineNumber property, so the argument is what the repository gets.
     */
    fun verifySupplierData(lineNumber: String) {
        launch {
            supplierInfo.postValue(LoadingState(true))
            when (val result = model.verifySupplierData(lineNumber)) {
                is ResultEmpty -> {
                    supplierInfo.postValue(FailureState())
                }
                is ResultSuccess -> {
                    // Only the nested internetSupplierInfo of the balance is published.
                    val resource = result.data as DataSharingSupplierBalance
                    supplierInfo.postValue(SuccessState(resource.internetSupplierInfo))
                }
                is ResultError -> {
                    // An HTTP error becomes IdleState with the server message, unlike an empty
                    // result, which becomes FailureState.
                    supplierInfo.postValue(IdleState(result.message))
                }
                is ResultException -> {
                    supplierInfo.postValue(ErrorState(result.exception, result.exception.message))
                }
            }
        }
    }

}
