/*
 * Hides the shared LoadingState indicator when a download-complete broadcast arrives carrying a
 * download id, and also hides it whenever a receiver instance is constructed.
 */
package ar.com.zalvafen.galnorix.utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.download.LoadingState

class DownloadCompletedReceiver : BroadcastReceiver() {

    val downloadCompleteAction = "android.intent.action.DOWNLOAD_COMPLETE"

    init {
        LoadingState.hide()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action != downloadCompleteAction) {
            return
        }

        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // -1 is the default passed to getLongExtra above, so it marks a broadcast that has no
        // download id extra.
        if (downloadId == -1L) {
            return
        }

        LoadingState.hide()
    }
}
