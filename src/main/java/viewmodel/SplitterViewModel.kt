package viewmodel

import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.model.MobileService
import app.utils2.isPrepaid
import ar.com.zalvafen.galnorix.view.common.CommonSplitterActivity.SplitterType
import com.zendalix.mobile.commons.api.model.ServiceType
import repository.SplitterRepository
import services.AccountService
import services.ServiceSession

/**
 * The service choice list: the account's services of one type, the choice of one of them as the
 * current service, and the screen's analytics under its title and key.
 */
class SplitterViewModel(private val repository: SplitterRepository) : ViewModel() {

    private var serviceSession: ServiceSession? = null
    private var splitterType: SplitterType = SplitterType.ALL
    private var screenTitle: String = ""
    private var serviceKey: String = ""

    fun setServiceSession(serviceSession: ServiceSession) {
        this.serviceSession = serviceSession
    }

    fun setSplitterType(splitterType: SplitterType) {
        this.splitterType = splitterType
    }

    fun getSplitterType(): SplitterType = splitterType

    fun setScreenTitle(screenTitle: String) {
        this.screenTitle = screenTitle
    }

    fun setServiceKey(serviceKey: String) {
        this.serviceKey = serviceKey
    }

    /**
     * HOME takes the home services (copper and FWA included), MOBILE the lines, ALL_NO_PREPAID
     * every service but the prepaid lines.
     */
    fun getServicesByType(type: SplitterType): List<AccountService> {
        val services = serviceSession?.services.orEmpty()
        return when (type) {
            SplitterType.ALL -> services
            SplitterType.HOME -> services.filter { it.type != ServiceType.MOBILE && it.type != ServiceType.UNKNOWN }
            SplitterType.MOBILE -> services.filter { it.type == ServiceType.MOBILE }
            SplitterType.ALL_NO_PREPAID -> services.filterNot { (it as? MobileService)?.market?.let(::isPrepaid) == true }
        }.map { AccountService(it) }
    }

    fun updateServiceSelected(id: String) {
        serviceSession?.let { repository.selectService(it, id) }
    }

    fun onScreenLoaded() {
        AnalyticsTracker(screenName = screenTitle, section = serviceKey).trackScreen()
    }
}
