/*
 * The only viewer event pairs a transaction id with a possibly null PDF response body.
 */
package app.pdf

import okhttp3.ResponseBody

sealed class PdfViewerEvent {
    data class DownloadPdf(val transactionId: String, val pdf: ResponseBody?) : PdfViewerEvent()
}
