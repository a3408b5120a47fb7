/*
 * Forwards plan-selection screen events to the plans tracker, adding the selected service's market
 * where the tracker needs it. selectedMobileService must be assigned before submitPlanSelection or
 * reportGenericError runs, since both read that lateinit property and throw if it is unset.
 */
package zalvalor

import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import model.MobileService
import app.alsalor.AlsalorPlansTracker
import app.viewmodel.BaseViewModel2

class AlsalorPlanSelectionViewModel(private val interactor: AlsalorPlansTracker) : BaseViewModel2(interactor) {
    lateinit var selectedMobileService: MobileService
    lateinit var planSelected: AlsalorPlan

    fun submitPlanSelection(planCode: String? = null) {
        interactor.updateMarket(selectedMobileService.market, planCode)
    }

    fun showMessage(message: String) {
        interactor.trackBannerView(message)
    }

    fun reportGenericError(element: String, message: String) {
        // The tracker's market is refreshed with the plan code set to content before the generic
        // error is tracked as an element interaction.
        submitPlanSelection("content")
        trackElementInteraction(message, "generic", element)
    }

    /**
     * The empty state counts as a view of this screen.
     */
    fun trackEmptyStateImpression() {
        trackScreen()
    }

    fun showDialogMessage(message: String) {
        interactor.trackEmptyState(message)
    }

    fun trackUIClick(element: String) {
        interactor.trackUIInteraction(element)
    }

    fun showPlanDetails(plan: AlsalorPlan, plans: List<AlsalorPlan>) {
        interactor.trackPlansList(plan, plans)
    }

    fun trackPlansOffered(totalPlansOffered: String) {
        interactor.trackPlansOffered(totalPlansOffered)
    }

    fun showPlanOptions(plan: AlsalorPlan, plans: List<AlsalorPlan>) {
        interactor.trackPlanSelected(plan, plans)
    }
}
