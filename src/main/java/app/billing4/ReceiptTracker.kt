package app.billing4

import analytics2.AnalyticsTracker

/**
 * Analytics of the bill/receipt viewer: the screen view (named after the bill), the download and
 * share taps and the finished download.
 */
class ReceiptTracker(screenName: String) : AnalyticsTracker(screenName, flow = "facturas") {

    fun trackScreen(screenName: String) {
        setScreenName(screenName)
        trackScreen()
    }

    fun trackDownload(transactionId: String) {
        setOperationId(transactionId)
        trackUIInteraction("descargar")
    }

    fun trackShare(transactionId: String) {
        setOperationId(transactionId)
        trackUIInteraction("compartir")
    }

    fun trackDownloadCompleted() {
        trackOperationSuccess(transactionId = getOperationId())
    }
}
