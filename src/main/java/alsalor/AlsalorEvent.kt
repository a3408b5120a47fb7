/*
 * Closed set of events, each a data class holding the values for one occurrence: a plan with its
 * screen, an error response, or message strings. Because the class is sealed, a `when` over these
 * events can be exhaustive.
 */
package alsalor

import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan

sealed class AlsalorEvent {

    data class OnAlsalorSelectedPlan(val plan: AlsalorPlan, val screen: String) : AlsalorEvent()
    data class OnAlsalorErrorResponse(val error: ErrorResponse<List<AlsalorPlan>>) : AlsalorEvent()
    data class OnAlsalorTrackLockBannerImpression(val message: String, val section: String?) : AlsalorEvent()
    data class OnAlsalorTrackLockBannerClick(val element: String, val message: String) : AlsalorEvent()
    /**
     * Unlike the banner events, which carry string messages, the two empty-state events carry Int
     * values.
     */
    data class OnAlsalorTrackEmptyStateImpression(val message: Int) : AlsalorEvent()
    data class OnAlsalorEmptyStateClick(val element: Int) : AlsalorEvent()
    data class OnAlsalorTermsClick(val plan: AlsalorPlan, val screen: String) : AlsalorEvent()
    data class OnAlsalorTrackBannerImpression(val message: String, val screen: String) : AlsalorEvent()
    data class OnAlsalorTrackScreenView(val plan: AlsalorPlan, val screen: String, val metrics: MetricsAlsalor) : AlsalorEvent()
}
