package o8

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.core.common.base.network.result.Cancelled
import app.core.common.base.network.result.Empty
import app.core.common.base.network.result.Failure
import app.core.common.base.network.result.Success
import app.core.common.base.repository.balance.BalanceRepository
import app.model.MobileService
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.BalanceAvailableDetail
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.model.line.lineNumber
import ar.com.zalvafen.galnorix.view.home.SimpleDetailType as DetailType
import kotlinx.coroutines.launch
import t2.Label
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * A mobile line's availables by kind (data, minutes, SMS) from its balance details, the kind
 * shown, and the tracking of the screen's tabs and errors. Tabs are fixed as data, minutes, SMS.
 */
class DetailDashboardViewModel(
    private val repository: BalanceRepository,
    label: Label,
) : AnalyticsTracker(AnalyticsInteractor(label.value, label.value)) {

    var serviceData: MobileService? = null
    var currentDetailType: DetailType = DetailType.DATA
        private set

    /** The line whose availables are shown. */
    val currentService: String get() = serviceData?.lineNumber.orEmpty()

    private val state = MutableLiveData<State<BalanceAvailable>>()
    val balance: LiveData<State<BalanceAvailable>> get() = state
    private var available: BalanceAvailable? = null

    fun setDetailType(type: DetailType) {
        currentDetailType = type
    }

    /** Asks for the line's balance details; an empty answer shows as an error. */
    fun loadBalance(lineNumber: String) {
        state.value = LoadingState(true)
        viewModelScope.launch {
            state.value = when (val result = repository.getBalanceDetail(lineNumber)) {
                is Success -> {
                    available = result.data
                    SuccessState(result.data)
                }
                is Failure -> DialogErrorState(result.code, result.error)
                is Cancelled -> NoConnectionState(BusinessError(-1, result.exception.message))
                is Empty -> ErrorState()
            }
        }
    }

    /** The screen is shown: reported under the label it was made with. */
    fun refresh() = trackScreen()

    fun setTitle(title: String) = setScreenName(title)

    fun showError(error: NoConnectionState<*>, title: String, message: String) =
        trackError(error.error.code, error.error.message, title, message)

    fun showDialogError(error: DialogErrorState<*>, title: String, message: String) =
        trackError(error.code, error.message, title, message)

    private fun trackError(code: Int, errorMessage: String?, title: String, message: String) {
        setMessage("$title $message")
        trackAppError(code, errorMessage ?: code.toString())
    }

    fun tabIndexOf(type: DetailType): Int = DetailType.values().indexOf(type)

    /** Any position outside the three tabs falls back to data. */
    fun detailTypeAt(position: Int): DetailType = DetailType.values().getOrElse(position) { DetailType.DATA }

    /** Empty while nothing is loaded. */
    fun itemsFor(type: DetailType): List<BalanceAvailableDetail> = when (type) {
        DetailType.DATA -> available?.internetDetails
        DetailType.MINUTES -> available?.minutesDetails
        DetailType.SMS -> available?.smsDetails
    } ?: emptyList()
}
