/*
 * Loads an invoice's details and its file for a billing screen, each in its own coroutine with its
 * own LiveData. Both methods post LoadingState first and then map the repository result the same
 * way: Empty to FailureState, Success to SuccessState, Cancelled to IdleState and Failure to
 * ErrorState. fetchInvoiceDetail also reads invoiceId and currentService, so those must be set
 * beforehand.
 */
package ar.com.zalvafen.galnorix.viewmodel.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import ar.com.zalvafen.galnorix.view.model.PostLogin
import app.core.common.base.network.result.Cancelled
import app.core.common.base.network.result.Empty
import app.core.common.base.network.result.Failure
import app.core.common.base.network.result.Success
import app.core.common.base.repository.billing.BillingRepository
import app.core.common.base.model.user.UserService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import m.e0

class BillingDetailViewModel(val repository: BillingRepository) : ViewModel(), CoroutineScope {

    /**
     * With no dispatcher in this context, launch uses Dispatchers.Default, and state changes are
     * therefore posted rather than set.
     */
    private val scope = Job()
    override val coroutineContext: CoroutineContext
        get() = scope

    lateinit var invoiceDetail: InvoiceDetail
    val invoiceLiveData = MutableLiveData<Resource<InvoiceDetail>>()
    val pdfLiveData = MutableLiveData<Resource<e0>>()
    lateinit var invoiceId: String
    var isPdfAvailable = false
    lateinit var postLogin: PostLogin
    lateinit var currentService: UserService
    lateinit var accountNumber: String
    lateinit var title: String
    lateinit var userCharacteristic: String

    /**
     * Precondition: invoiceId and currentService must be assigned before the call. Otherwise
     * reading them inside the coroutine throws UninitializedPropertyAccessException.
     */
    fun fetchInvoiceDetail(billingDetailID: String) {
        launch {
            invoiceLiveData.postValue(LoadingState(true))
            // The request sends the passed ID together with the stored invoiceId and the service
            // type of the current service.
            when (val result =
                repository.fetchInvoiceDetail(billingDetailID, invoiceId, currentService.serviceType)) {
                is Empty -> invoiceLiveData.postValue(FailureState())
                is Success -> invoiceLiveData.postValue(SuccessState(result.data))
                is Cancelled -> invoiceLiveData.postValue(IdleState(result.exception))
                is Failure -> invoiceLiveData.postValue(ErrorState(result.code, result.error))
            }
        }
    }

    /**
     * This works independently of fetchInvoiceDetail and posts only to pdfLiveData, so both
     * requests can run at the same time.
     */
    fun getPdfFile(pdfUrl: String) {
        launch {
            pdfLiveData.postValue(LoadingState(true))
            when (val result = repository.fetchPdf(pdfUrl)) {
                is Empty -> pdfLiveData.postValue(FailureState())
                is Success -> pdfLiveData.postValue(SuccessState(result.data))
                is Cancelled -> pdfLiveData.postValue(IdleState(result.exception))
                is Failure -> pdfLiveData.postValue(ErrorState(result.code, result.error))
            }
        }
    }

}
