package pdfinteractor

import analytics2.AnalyticsTracker

/** Analytics of the PDF (bill) viewer opened from a link. */
class PdfViewerInteractor : AnalyticsTracker(screenName = "visor de pdf", flow = "facturas") {

    /** The document shown is the screen; its title names it. */
    fun trackDocument(title: String) {
        if (title.isNotBlank()) setScreenName(title.lowercase())
        trackScreen()
    }

    fun trackDownloadError(message: String) {
        trackBannerImpression(message, type = "error")
    }
}
