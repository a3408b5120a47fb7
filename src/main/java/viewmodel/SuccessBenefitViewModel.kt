package viewmodel

import app.model.ServiceInfo
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import services.ServiceSession
import tracking.BenefitTracker

/**
 * The benefit that the line selection activated, as the success screen shows it: its data and
 * duration, and the service it was activated for.
 */
class SuccessBenefitViewModel(private val tracker: BenefitTracker) : AnalyticsTracker(tracker) {

    /** The amounts and units that the success texts show. */
    data class BenefitTexts(val dataAmount: String, val dataUnit: String, val durationAmount: String, val durationUnit: String)

    private var benefit: BenefitTexts? = null
    private var service: ServiceInfo? = null

    /**
     * Takes the activated benefit from the line selection, which made the activation call; false
     * when the benefit carries no data amount.
     */
    fun activateBenefit(session: ServiceSession, benefitLineInfo: BenefitLineInfo): Boolean {
        service = session.currentService
        if (benefitLineInfo.data.amount.isBlank()) return false
        benefit = BenefitTexts(
            benefitLineInfo.data.amount,
            benefitLineInfo.data.unit,
            benefitLineInfo.duration.amount,
            benefitLineInfo.duration.unit,
        )
        return true
    }

    fun benefitInfo(): BenefitTexts = checkNotNull(benefit)

    fun currentService(): ServiceInfo? = service

    fun trackScreenView() = trackScreen()

    fun trackButtonClick(element: String) = trackUiInteraction(element)

    fun trackBackClick() = trackBackUiInteraction()

    fun trackWifiHelpClick() = trackUiInteraction("como obtener la contrasena")
}
