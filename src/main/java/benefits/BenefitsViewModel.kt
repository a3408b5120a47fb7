/*
 * Loads two notification sections for one service and country at the same time, then publishes
 * both through benefitNotifications: a loading state first, then one success state carrying both
 * lists. A section that fails is recorded in its own flag and replaced by an empty list, so the
 * screen tells a failed section from an empty one by asking both the error and emptiness queries.
 * The remaining methods only forward clicks, retries and screen views to the tracker.
 */
package benefits

import analytics.BenefitsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiResponse2
import app.api.response.SuccessResponse
import app.model.ServiceInfo
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.model.BenefitNotificationModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import notification.BenefitsApi
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The older benefits list: the line's available benefits and its active ones (shown as the
 * generic benefits), fetched side by side. A list that fails is marked apart, so the screen shows
 * its error card while the other list still shows.
 */
class BenefitsViewModel(
    private val repository: BenefitsApi,
    val analyticsScreen: BenefitsTracker
) : ViewModel() {

    private val notifications = MutableLiveData<State<BenefitNotificationModel>>()
    val benefitNotifications: LiveData<State<BenefitNotificationModel>> get() = notifications

    /**
     * The emptiness queries read this model, so before the first load finishes they see the
     * default-constructed one.
     */
    private var model = BenefitNotificationModel()
    private var benefitsError = false
    private var genericBenefitsError = false
    fun loadBenefits(service: ServiceInfo, country: String) {
        notifications.value = LoadingState(true)
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run side by side. Their
            // results are read in a fixed order, available first and then active.
            val available = async { fetch(service, country, "AVAILABLE_BENEFITS") }
            val active = async { fetch(service, country, "ACTIVE_BENEFITS") }
            val benefits = available.await()
            val generic = active.await()
            // The flags are set before the success state is posted, so an observer reacting to it
            // reads flags that match this load.
            benefitsError = benefits == null
            genericBenefitsError = generic == null
            // A failed section still arrives as an empty list; only its flag tells it apart from a
            // truly empty one.
            model = BenefitNotificationModel(benefits.orEmpty(), generic.orEmpty())
            notifications.value = SuccessState(model)
        }
    }

    /** The section's list, empty when the service has none, or null when the request failed. */
    private suspend fun fetch(service: ServiceInfo, country: String, section: String): List<Notification>? =
        when (val response: ApiResponse2<List<Notification>> = repository.getNotificationsBenefits(
            service.serviceId, country, country, section, service.type.jsonProperty
        )) {
            is SuccessResponse -> response.body
            is app.api.response.ApiEmpty -> emptyList()
            else -> null
        }

    /**
     * This only records the retry with the tracker; it starts no new load.
     */
    fun onRetry() = analyticsScreen.trackUIInteraction("reintentar")

    fun hasBenefitsError() = benefitsError
    fun hasGenericBenefitsError() = genericBenefitsError
    fun isBenefitsEmpty() = model.benefits.isEmpty()
    fun isGenericBenefitsEmpty() = model.genericBenefits.isEmpty()

    /**
     * The detail and action handlers differ only in the last tracker argument: false for the
     * detail, true for the action.
     */
    fun onDetailClicked(notification: Notification, position: Int) =
        analyticsScreen.trackBenefitClick(true, notification, position, false)

    fun onActionClicked(notification: Notification, position: Int) =
        analyticsScreen.trackBenefitClick(true, notification, position, true)

    fun trackScreen() = analyticsScreen.trackAvailableBenefitsScreen()
}
