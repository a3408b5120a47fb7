/*
 * Runs an RTD pack purchase on a line. setUpPack must come first, because loadPackDetail and
 * purchase read the stored line number and pack id. loadPackDetail publishes a Compose screen
 * state and keeps the loaded pack. purchase publishes a LiveData PurchaseState. One
 * AnalyticsTracker takes the operation name and id through registerPurchase and
 * sendAnalyticsAddDataWhenOnContinueTapped, and reports the screen, taps, messages and the final
 * success.
 */
package rtdpurchase

import analytics2.AnalyticsTracker
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.packs.PacksFixedPriceService
import app.api.response.ApiEmpty
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import common.ApiError
import common.Loading
import common.PurchaseState
import common.RetryableError
import common.Skipped
import common.Success
import kotlinx.coroutines.launch
import purchasedomain.ZenvaDorUseCase

/**
 * An RTD offer's purchase on an abono line: the offer's detail, the pack the customer confirms,
 * its purchase (charged to the bill) and the screen's tracking.
 */
class RTDFixedPriceViewModel(
    private val service: PacksFixedPriceService,
    private val purchaseUseCase: ZenvaDorUseCase,
) : ViewModel() {

    private val tracking = AnalyticsTracker("compra de pack rtd", flow = "compra de pack")
    private var lineNumber: String = ""
    private var packId: String = ""
    /**
     * Set only by a successful detail load. Calling getSelectedPack before that throws, while
     * getDataMap checks isInitialized and falls back to an empty name.
     */
    private lateinit var selectedPack: FixedPricePackDetail
    private val screenState = mutableStateOf<w9.State<FixedPricePackDetail>>(w9.LoadingState(true))
    private val purchaseState = MutableLiveData<PurchaseState>()
    val loading = mutableStateOf(false)

    fun setUpPack(accountId: String, id: String) {
        lineNumber = accountId
        packId = id
    }

    fun updateActidId(id: String) { packId = id }

    fun getScreenState(): State<w9.State<FixedPricePackDetail>> = screenState

    fun getSelectedPack(): FixedPricePackDetail = selectedPack

    fun getTracking(): AnalyticsTracker = tracking

    fun loadPackDetail() {
        screenState.value = w9.LoadingState(true)
        viewModelScope.launch {
            // On success the pack is stored and the screen tracked before SuccessState is
            // published, so an observer reacting to it can read getSelectedPack. Both error kinds
            // map to ServiceErrorState with a code and a message.
            screenState.value = when (val result = service.getPackDetail(lineNumber, packId, true)) {
                is SuccessResponse -> { selectedPack = result.body; tracking.trackScreen(); w9.SuccessState(result.body) }
                is app.api.response.ApiError -> w9.ServiceErrorState(result.error.code, result.error.message)
                is NetworkErrorResponse -> w9.ServiceErrorState(result.errorCode, result.errorMessage)
                is ApiEmpty -> w9.EmptyState()
                else -> w9.EmptyState()
            }
        }
    }

    fun onConfirmPack() = tracking.trackUIInteraction("continuar")

    fun getDataMap(): Map<String, String> = mapOf("item_id" to packId, "item_name" to if (::selectedPack.isInitialized) selectedPack.name else "")

    /**
     * Only item_id is read. It becomes the tracker's operation id, a field that registerPurchase
     * also sets to the purchase id.
     */
    fun sendAnalyticsAddDataWhenOnContinueTapped(data: Map<String, String>) =
        tracking.setOperationId(data["item_id"])

    fun showLoader() { loading.value = true }

    fun hideLoader() { loading.value = false }

    fun trackUiInteraction(label: String) = tracking.trackUIInteraction(label)

    fun handleError(error: String) {
        tracking.setMessage(error)
        tracking.trackMessageScreenShown()
    }

    fun getPurchaseState(): LiveData<PurchaseState> = purchaseState

    fun purchase(pack: FixedPricePackDetail) {
        // Loading is published before the coroutine starts, so observers see it at once, before
        // the use case answers.
        purchaseState.value = Loading
        viewModelScope.launch {
            purchaseState.value = toPurchaseState(purchaseUseCase(lineNumber, pack.id))
        }
    }

    /**
     * A success whose body is not a ResponseBuyPack, or whose id is null, becomes Skipped, as an
     * empty response does. A network error keeps its code and message, and any other response
     * becomes RetryableError(-1). The response ApiError is written with its full name because
     * ApiError alone refers to the imported common state.
     */
    private fun toPurchaseState(response: ApiResponse2<*>): PurchaseState = when (response) {
        is SuccessResponse -> (response.body as? ar.com.zalvafen.galnorix.api.model.ResponseBuyPack)?.id?.let { Success(it) } ?: Skipped
        is ApiEmpty -> Skipped
        is app.api.response.ApiError -> ApiError(response.error)
        is NetworkErrorResponse -> RetryableError(response.errorCode, response.errorMessage)
        else -> RetryableError(-1)
    }

    /**
     * Stores the pack title and purchase id on the tracker, where later tracking events can pick
     * them up.
     */
    fun registerPurchase(packTitle: String, purchaseId: String, pack: FixedPricePackDetail) {
        tracking.setOperationName(packTitle)
        tracking.setOperationId(purchaseId)
    }

    /**
     * Reports the pack's price value as a Double amount, the pack id as the item and the purchase
     * id as the transaction.
     */
    fun trackPurchase(packTitle: String, purchaseId: String, pack: FixedPricePackDetail) =
        tracking.trackOperationSuccess(amount = pack.price.value.toDouble(), itemId = pack.id, transactionId = purchaseId)
}
