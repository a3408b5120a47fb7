/*
 * Callback through which a finished save reports its content Uri and its transaction id.
 */
package app.download

import android.net.Uri

interface DownloadCallback {
    fun onDownloadComplete(uri: Uri,transactionId : String)
}
