package viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import core.Loading
import core.PurchaseState
import core.purchaseState
import kotlinx.coroutines.launch
import repository.ExtrasPurchaseRepository
import tracking.ExtraDetailsToUIObject
import w9.EmptyState
import w9.LoadingState
import w9.SuccessState
import w9.toState

/**
 * An RTD offer's purchase on a prepaid line: the offer's detail for the dialog, its purchase with
 * the line's credit (a 4xx answer is a business refusal, any other failure a service error), the
 * hand-over to the other payment methods, and the tracking of the dialog and the bought pack.
 */
class ShowRecentlyActivatedRTD(
    private val facade: ExtrasPurchaseRepository,
    private val extraDetailsToUIObject: ExtraDetailsToUIObject,
) : ViewModel() {

    /** The offer in the dialog's header; its title is the offer's name once it is loaded. */
    class SelectedOffer(val title: String)

    private var service: MobileService? = null
    private var line: String = ""
    private var transactionId: String = ""
    private val state = mutableStateOf<w9.State<ExtraDetail>>(LoadingState(true))
    val dialogScreenState: State<w9.State<ExtraDetail>> = state
    val loading = mutableStateOf(false)
    var ofertaSeleccionada by mutableStateOf(SelectedOffer(""))
        private set
    lateinit var mercadoRTDOffer: ExtraDetail
        private set
    val purchaseEvent: String = "otros medios de pago"

    fun setSessionData(msisdnType: MobileService, msisdn: String) {
        service = msisdnType
        line = msisdn
    }

    fun observeRTDPackConfiguration(extraId: String) {
        state.value = LoadingState(true)
        viewModelScope.launch {
            state.value = facade.getExtra(line, extraId).toState { data ->
                data?.let {
                    mercadoRTDOffer = it
                    ofertaSeleccionada = SelectedOffer(it.name)
                    extraDetailsToUIObject.trackScreen()
                    SuccessState(it)
                } ?: EmptyState()
            }
        }
    }

    fun setTransactionID(id: String) { transactionId = id }

    /** The offer goes on to be paid with another method: it is recorded as the operation. */
    fun purchaseRTDPack() {
        extraDetailsToUIObject.setOperationName(mercadoRTDOffer.name)
        extraDetailsToUIObject.setOperationId(transactionId)
    }

    fun trackEvent(event: String) = extraDetailsToUIObject.trackUIInteraction(event)

    fun extra(extraId: String): LiveData<PurchaseState> = liveData {
        emit(Loading)
        emit(purchaseState(facade.buy(line, extraId)))
    }

    fun showLoader() { loading.value = true }

    fun hideLoader() { loading.value = false }

    fun trackUiInteraction(label: String) = extraDetailsToUIObject.trackUIInteraction(label)

    fun closePurchaseDialog(offer: ExtraDetail) = extraDetailsToUIObject.trackModalUiInteraction("cerrar", offer.name)

    fun gaPackPopUP(view: String) = extraDetailsToUIObject.trackModalScreenShown(view)

    fun gaPackSend(rtdPackName: String, transactionId: String, mercadoOffer: ExtraDetail) {
        extraDetailsToUIObject.setOperationName(rtdPackName)
        extraDetailsToUIObject.setOperationId(transactionId)
    }

    fun gaPackSendTransactionEvent(rtdPackName: String, transactionId: String, mercadoOffer: ExtraDetail) =
        extraDetailsToUIObject.trackOperationSuccess(
            amount = mercadoOffer.price.value.toDouble(),
            itemId = mercadoOffer.id,
            transactionId = transactionId,
        )
}
