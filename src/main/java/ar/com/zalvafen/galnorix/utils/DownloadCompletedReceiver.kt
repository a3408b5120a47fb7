/*
 * Broadcast receiver that forwards the download id from DownloadManager completion broadcasts to
 * an optional listener. Intents with any other action are ignored.
 */
package ar.com.zalvafen.galnorix.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import download.DownloadListener

class  DownloadCompletedReceiver(private val downloadListener: DownloadListener? = null) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            val downloadId =
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // The -1 default given to getLongExtra marks a broadcast without EXTRA_DOWNLOAD_ID, so
            // such broadcasts are dropped; with a null listener nothing happens.
            if (downloadId != (-1).toLong()) {
                downloadListener?.onDownloadCompleted(downloadId)
            }
        }
    }
}
