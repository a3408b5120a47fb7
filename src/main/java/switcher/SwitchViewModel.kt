/*
 * Backs a service-switching screen. It reads the session from the application-wide session
 * manager, lists its services with the current one checked, and changes the current service when
 * the user selects one. Analytics calls go through the ScreenAnalytics also passed to
 * AnalyticsTracker.
 */
package switcher

import mapping.SessionManager
import app.model.SwitchItemModel
import androidx.lifecycle.viewModelScope
import app.analytics6.ScreenAnalytics
import app.utils2.serviceLabel as getServiceLabel
import app.viewmodel.AnalyticsTracker
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.launch

class SwitchViewModel(
    private val interactorActions: ScreenAnalytics
) : AnalyticsTracker(interactorActions) {

    /**
     * Returns an empty list when there is no session. Otherwise it builds one item per session
     * service, in session order, with isSelected false and isChecked true only for the service
     * whose id matches the current service.
     */
    suspend fun fetchServices(): List<SwitchItemModel> {
        val sessionManager: SessionManager = CommonsApplication
            .sessionModule
            .sessionManager

        val postLogin = sessionManager.getSession()

        return postLogin?.let {
            it.services.map { serviceInfo ->
                SwitchItemModel(
                    serviceId = serviceInfo.serviceId,
                    serviceName = serviceInfo.getServiceLabel(),
                    serviceAlias = serviceInfo.alias,
                    type = serviceInfo.type,
                    isSelected = false,
                    isChecked = serviceInfo.serviceId == it.currentService.serviceId,
                    contextAccountId = serviceInfo.contextAccountId
                )
            }
        } ?: emptyList()
    }

    fun showContent() {
        interactorActions.trackScreenState("content")
    }


    /**
     * Sets the user currently selected Service.
     * @param selectedId the selected id of the service.
     *
     */
    fun setSelectedService(selectedId: String, onChangeSuccess: () -> Unit) {
        // Runs in viewModelScope, and does nothing when there is no session.
        viewModelScope.launch {
            val sessionManager = CommonsApplication
                .sessionModule
                .sessionManager

            val postLogin = sessionManager.getSession()

            postLogin?.let { session ->
                val sessionManagerForSet = CommonsApplication
                    .sessionModule
                    .sessionManager

                // Throws NoSuchElementException if no service has selectedId, so the id must come
                // from the session's services.
                val service = session.services.first {
                    it.serviceId == selectedId
                }

                session.updateCurrentService(service)

                // The callback runs after the in-memory session changes but before setSession
                // stores it.
                onChangeSuccess()


                sessionManagerForSet.setSession(session)
            }
        }
    }

    /**
     * Only records the switch for analytics and leaves the session unchanged.
     */
    fun changeContextAccount(previousContextAccountId: String, contextAccountId: String) {
        interactorActions.trackAccountSwitch(previousContextAccountId, contextAccountId)
    }

    override fun trackBackUiInteraction() {
        interactorActions.trackBackClick()
    }
}
