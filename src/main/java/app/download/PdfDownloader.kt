/*
 * Queues a PDF download with the system DownloadManager. The file is saved as fileName plus .pdf
 * in the public Downloads folder, and a notification stays visible through the download and after
 * it finishes. Each request carries a bearer token looked up for the URL, plus a transaction id
 * built from that token's transaction id.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import config.AppConfig

class PdfDownloader(context: Context) {

    private val downloadManager =
        context.getSystemService(DownloadManager::class.java)

    fun enqueueDownload(
        url: String,
        title: String,
        description: String,
        fileName: String
    ): Long {

        val sMEToken = AppConfig.tokenService().getToken(url)

        // Returns the DownloadManager id of the queued request; the !! throws if the service
        // lookup returned null.
        return downloadManager!!.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(title)
                .setDescription(description)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$fileName.pdf")
                .addRequestHeader("Authorization", "Bearer ${sMEToken.accessToken()}")
                .addRequestHeader("x-global-transaction-id", createTransactionId(sMEToken.transactionId()))
                .addRequestHeader("X-Source-Name", "ANDROID")
                .addRequestHeader("X-Source-Version", "13.0.7")
        )
    }
}
