/*
 * Displays a PDF whose URL and title arrive as intent extras, with PdfViewModel holding the
 * document and its pages. Setup runs from onSessionBlocked, which hands the extras to the view
 * model and draws the screen. Download events from the screen go to handleDownloadResult, which
 * saves the payload through ResponseSaver with this activity as the DownloadCallback, so
 * onDownloadComplete later turns the saved URI into page bitmaps. A download-complete receiver and
 * a LoadingState observer are attached in onResume, and the receiver is released in onPause.
 */
package ar.com.zalvafen.galnorix.view.pdfViewer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.utils.download.DownloadCompletedReceiver
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.billing3.BillingServiceImpl
import app.download.DownloadCallback
import app.download.LoadingState
import app.download.PdfDownloader
import app.download.ResponseSaver
import app.download2.DownloaderService
import java.io.FileNotFoundException
import kotlinx.coroutines.launch
import pdf.PdfBitmapConverter
import pdfinteractor.PdfViewerInteractor
import pdfmodel.PdfViewModel
import app.pdf.PdfViewerEvent
import app.pdf.PdfViewerScreenStart
import app.lifecycle.PermissionHelper
import app.billing2.InvoiceRepository
import app.res.StringResourceIds
import session.UserSession

class PdfViewerActivity : LightBaseActivity(), DownloadCallback {

    /**
     * Built on first access as a plain object rather than through a ViewModelProvider, so a
     * recreated activity builds a new one.
     */
    override val viewModel: PdfViewModel by lazy {
        PdfViewModel(
            InvoiceRepository(
                BillingServiceImpl(),
                DownloaderService()
            ),
            PdfViewerInteractor()
        )
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        super.onSessionBlocked(currentSession)
        // With no URL extra, setDocument is skipped but the screen is still built; a missing title
        // becomes an empty string.
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.pdfViewer.pdfUrl")?.let {
            viewModel.setDocument(it, intent.getStringExtra("ar.com.zalvafen.galnorix.view.pdfViewer.pdfTitle") ?: "")
        }
        initView()
    }

    private fun initView() {
        viewModel.onViewInit()
        // The title passed here is null when the extra is absent.
        showBaseScreen(
            title = intent.getStringExtra("ar.com.zalvafen.galnorix.view.pdfViewer.pdfTitle")
        ) {
            val state = viewModel.uiState.value
            PdfViewerScreenStart(
                pdfViewerUiState = state,
                whiteBaseScreenActions = {
                    handleLightBaseActions(it)
                },
                pdfViewerActions = {
                    handleDownloadResult(it)
                }
            )
        }
    }

    fun handleDownloadResult(event: PdfViewerEvent) {
        // An event of any other type does nothing here.
        when (event) {
            is PdfViewerEvent.DownloadPdf -> {
                try {
                    // A null payload and a FileNotFoundException from saving both end on the error
                    // screen; this activity is passed as the DownloadCallback, so its
                    // onDownloadComplete handles the saved file.
                    event.pdf?.let {
                        ResponseSaver.saveResponse(applicationContext, it, "cachedFile", this, true, event.transactionId)
                    } ?: run {
                        showErrorScreen()
                    }
                } catch (e: FileNotFoundException) {
                    showErrorScreen()
                }
            }
        }
    }

    private fun showStorageDialog() {
        // Queues the download of the view model's URL, with two string resources as its title and
        // description.
        PdfDownloader(this).enqueueDownload(
            viewModel.pdfUrl,
            getString(StringResourceIds.pdfDownloadTitle),
            getString(StringResourceIds.pdfDownloadDescription),
            viewModel.pdfTitle
        )
    }

    private fun checkStoragePermission() {
        // Before Android 10, writing to shared storage needs the runtime permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // showStorageDialog is passed to the helper as the follow-up action.
            PermissionHelper.requestStoragePermission(this, ::showStorageDialog)
        } else {
            showStorageDialog()
        }
    }

    fun showDownloadError() {
        viewModel.showError(getString(StringResourceIds.pdfDownloadError))
        LoadingState.hide()
    }

    override fun onDownloadComplete(uri: Uri, transactionId: String) {
        lifecycleScope.launch {
            // Conversion runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first; the resulting list goes to setPages.
            val list = PdfBitmapConverter(this@PdfViewerActivity).pdfToBitmaps(uri)
            viewModel.setPages(list)
        }
    }

    override fun onPause() {
        super.onPause()
        // The receiver registered in onResume is released here, so each resume registers one anew.
        downloadReceiver?.let { unregisterReceiver(it) }
        downloadReceiver = null
    }

    override fun onResume() {
        super.onResume()
        // A new receiver is registered on every resume and stored in the shared companion field; the
        // unregister in onPause balances it.
        downloadReceiver = DownloadCompletedReceiver()
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // the completion broadcast comes from the download provider's process, so it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                downloadReceiver,
                IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                downloadReceiver,
                IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
            )
        }

        // Clearing this activity's observers first keeps repeated resumes from stacking extra
        // observers.
        LoadingState.loading.removeObservers(this)
        LoadingState.loading.observe(this) { cancelable ->
            if (cancelable) {
                showDownloadError()
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers; being in the companion, it is shared by
         * every instance and holds the receiver of the last one resumed.
         */
        @JvmField
        var downloadReceiver: DownloadCompletedReceiver? = null

        /**
         * These keys match the ones onSessionBlocked and initView read back; either value may be
         * null.
         */
        fun createIntent(context: Context, pdfUrl: String?, pdfTitle: String?) =
            Intent(context, PdfViewerActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.pdfViewer.pdfUrl", pdfUrl)
                putExtra("ar.com.zalvafen.galnorix.view.pdfViewer.pdfTitle", pdfTitle)
            }
    }
}
