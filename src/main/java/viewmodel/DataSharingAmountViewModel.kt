package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.InternetSupplierInfo
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import java.math.BigDecimal
import kotlinx.coroutines.launch
import screen.ScreenTitle
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The amount of a data share: the supplier line's data (what it has to share, the step and the
 * most per transfer), the amount picked in steps, and the receiver it goes to.
 */
class DataSharingAmountViewModel(
    private val dataSharingService: DataSharingRepository,
    val screenTitle: ScreenTitle
) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = screenTitle.value, flow = "compartir datos")

    var mobileSubscription: MobileService? = null
    var lineNumber = ""
    lateinit var internetSupplierInfo: InternetSupplierInfo
    var nextAmount: BigDecimal = BigDecimal.ZERO
    var mOSAmount: BigDecimal = BigDecimal.ZERO
    var amountSelected: BigDecimal = BigDecimal.ZERO
    var amountLimit: BigDecimal = BigDecimal.ZERO
    var stepsUnit = ""
    var amountLimitUnit = ""
    var lineNumberReceiver = ""
    var receiverSubscriberKey = ""
    var shareLimitBannerText = ""
    var customEditTextContent = ""

    /** The most that one share may take: what the line has to share, up to the limit per transfer. */
    val maximalSharableAmount: BigDecimal
        get() = mOSAmount.min(amountLimit)

    fun getDataSharingInfo(): LiveData<State<InternetSupplierInfo>> {
        val state = MutableLiveData<State<InternetSupplierInfo>>(LoadingState(true))
        viewModelScope.launch {
            state.value = when (val result = dataSharingService.verifySupplierData(lineNumber)) {
                is ServiceSuccess -> result.data?.let { SuccessState(it.internetSupplierInfo) } ?: ErrorState()
                is ServiceEmpty -> ErrorState()
                is ServiceHttpError -> if (result.isNetworkError) ConnectionErrorState() else ApiErrorState(result.code, result.message)
                is ServiceFailure -> ConnectionErrorState()
            }
        }
        return state
    }

    fun trackScreen() = tracker.trackScreen()

    fun startFlow() = tracker.trackUIInteraction("elegir cantidad")
}
