package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.model.MobileService
import app.recharge5.AutoPayService
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

/**
 * View model of the view-based autopay failure: holds the recharge and date that failed, so that
 * scheduling can start again with them, and tracks the error and its button.
 */
class AutoPayFailViewModel(private val repository: AutoPayService) : ViewModel() {

    private val tracker = AnalyticsTracker("error recarga programada", "recarga programada")
    private var mobileService: MobileService? = null
    private var rechargeOption: CardRechargeOption? = null
    private var scheduleDate: Long? = null

    /**
     * Keeps the failed schedule; true when it names a recharge, whose failure is then shown.
     */
    fun initialize(service: MobileService, recharge: CardRechargeOption?, date: Long): Boolean {
        mobileService = service
        rechargeOption = recharge
        scheduleDate = date.takeIf { it > 0 }
        return recharge != null
    }

    fun rechargeOption(): CardRechargeOption? = rechargeOption

    fun scheduleDate(): Long? = scheduleDate

    fun errorMessages() = ErrorMessages

    fun setupInteractor(title: String, description: String) {
        tracker.setScreenName(title)
        tracker.setMessage(description)
    }

    fun trackButtonClick(element: String) = tracker.trackUIInteraction(element)

    fun trackError(code: Int, type: Int, element: String?) = tracker.trackAppError(code, type.toString(), element)

    /** The base screen's retry, tracked. */
    fun retry() = tracker.trackUIInteraction("reintentar")

    /** The failure's texts when no failed recharge is known. */
    object ErrorMessages {
        fun defaultMessage(): Int = StringResourceIds.genericErrorDescription
    }
}
