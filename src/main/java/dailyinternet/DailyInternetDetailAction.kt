/*
 * Lists the events the detail screen hands to its host. Each event carries what the host needs: a
 * tracking label, an optional action link, the banner title, or for a purchase whether packs are
 * shown.
 */
package dailyinternet

import ar.com.zalvafen.galnorix.api.model.ActionLink

/** What the daily internet detail asks of its host. */
sealed class DailyInternetDetailAction {
    data class AvailableDetailClick(val trackingLabel: String) : DailyInternetDetailAction()
    data class BannerClick(val actionLink: ActionLink?) : DailyInternetDetailAction()
    data class LinkClick(val trackingLabel: String, val actionLink: ActionLink?) : DailyInternetDetailAction()
    data class BannerImpression(val banner: String) : DailyInternetDetailAction()
    data class PurchaseClick(val trackingLabel: String, val actionLink: ActionLink?, val showPacks: Boolean) : DailyInternetDetailAction()
}
