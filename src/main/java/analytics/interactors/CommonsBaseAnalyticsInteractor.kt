/*
 * Adds context from the current session to analytics events and then passes them to
 * AnalyticsTracker. sendEvent does its work on a background coroutine: it reads the session,
 * writes account, data-source, early-activation and service-type parameters into the event's own
 * Bundle, and then tracks the event. The business unit comes from BusinessUnitMapper and gets a
 * roaming suffix while the session manager reports roaming.
 */
package analytics.interactors

import analytics5.AnalyticsEvent
import analytics5.AnalyticsInteractor
import tracking.AnalyticsTracker
import app.model.MobileService
import android.os.Bundle
import com.zendalix.mobile.commons.CommonsApplication
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.BusinessUnitMapper

/* Interactor to standard events */
abstract class CommonsBaseAnalyticsInteractor : AnalyticsInteractor() {

    // append a roaming suffix to the business unit while roaming
    private fun getRoamingBusinessUnit( businessUnit: String) : String {
        // A mapped unit "X" becomes "X :: roaming" while roaming and is returned unchanged
        // otherwise.
        return if(CommonsApplication.sessionModule.sessionManager.isRoaming())
            "$businessUnit :: roaming"
        else
            businessUnit
    }

    // add current service parameters (mobile)
    private fun setMobileParams(mobileService: MobileService, params: Bundle) {
        // Mobile services get a market parameter rather than the home-services context.
        params.putString("business_unit", getRoamingBusinessUnit(BusinessUnitMapper.map(mobileService.type)))

        params.putString("context_market", mobileService.market)
    }



    /* send user info methods */
    fun sendEvent(event: AnalyticsEvent) {

        // sendEvent returns at once. The parameters are written and the event is tracked later, on
        // Dispatchers.Default.
        CoroutineScope(Dispatchers.Default)
            .launch {
                val session = CommonsApplication.sessionModule.sessionManager.getSession()

                // With no session, the run branch tracks the event without adding any context
                // parameters.
                session?.also {
                    val analyticsTracker = AnalyticsTracker

                    // add current service account id
                    event.params.putString("context_account_id", it.currentService.maskedAccountId)

                    // add product acquisition id if data source is salesforce
                    if (it.currentService.dataSource == DataSourceType.SALESFORCE) {
                        // Only Salesforce-sourced services carry this key. For other data sources
                        // it stays absent from the Bundle.
                        event.params.putString("context_product_acquisition_id", it.currentService.contextProductAcquisitionId)
                    }

                    // add early activation flag
                    event.params.putBoolean("context_alta_temprana", CommonsApplication.sessionModule.sessionManager.isEarlyDischarge())

                    // add params from service type
                    when(it.currentService.type) {
                        // The cast requires that services of MOBILE type are MobileService
                        // instances.
                        ServiceType.MOBILE -> setMobileParams(it.currentService as MobileService, event.params)

                        ServiceType.HOME -> {
                            // HOME and every other type write the same two keys.
                            event.params.putString("business_unit", getRoamingBusinessUnit(BusinessUnitMapper.map(it.currentService.type)))
                            event.params.putString("context_home_services", it.currentService.contextHomeServices)
                        }

                        else -> {
                            event.params.putString("business_unit", getRoamingBusinessUnit(BusinessUnitMapper.map(it.currentService.type)))

                            event.params.putString("context_home_services", it.currentService.contextHomeServices)
                        }
                    }

                    // The parameters have been added to event.params itself, so the tracker
                    // receives the enriched event.
                    analyticsTracker.track(event)
                } ?: run {
                    AnalyticsTracker.track(event)
                }
            }

    }

}
