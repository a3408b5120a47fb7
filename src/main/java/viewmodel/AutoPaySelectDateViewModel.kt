package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig

/**
 * View model of the view-based autopay scheduling flow that its steps share: the line, the step
 * shown, the recharge and date chosen before (a retried schedule), loading and service errors.
 */
class AutoPaySelectDateViewModel : ViewModel() {

    private val tracker = AnalyticsTracker("", "recarga programada")
    private val loadingData = MutableLiveData<Boolean>()
    private val viewConfigData = MutableLiveData<AutoPayViewConfig>()
    private val serviceErrorData = MutableLiveData<Unit>()
    val loading: LiveData<Boolean> = loadingData
    val viewConfig: LiveData<AutoPayViewConfig> = viewConfigData
    val serviceError: LiveData<Unit> = serviceErrorData
    val errorConfig = ErrorConfig("recarga programada")

    private var mobileService: MobileService? = null
    private var rechargeOption: CardRechargeOption? = null
    private var rechargeDate: Long = 0

    fun setMobileService(service: MobileService) {
        mobileService = service
    }

    /**
     * Keeps a recharge and date chosen before; true when both are there, so the flow opens on the
     * recharge's detail.
     */
    fun loadPreselectedRecharge(option: CardRechargeOption?, date: Long): Boolean {
        if (option == null || date <= 0) return false
        rechargeOption = option
        rechargeDate = date
        return true
    }

    fun trackScreen(screenName: String) {
        tracker.setScreenName(screenName)
        tracker.trackScreen()
    }

    /**
     * The screen that service errors are reported under.
     */
    data class ErrorConfig(val screen: String)
}
