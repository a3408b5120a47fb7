/*
 * Opens a bill PDF, renders its pages to bitmaps and lets the user download it. createIntent packs
 * the URLs, title and transaction id as extras. onCreate copies the URL and title into
 * PdfReceiptViewModel, tracks the screen and starts loadPdf, which converts pages off the main
 * thread and then builds the Compose screen and shows a survey. Downloads go through
 * checkStoragePermission, PermissionHelper and PdfDownloader. A DownloadCompletedReceiver kept in
 * the companion is registered in onResume and unregistered in onPause, and a true value from
 * LoadingState.loading shows a success toast and tracks the completed download.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing2.DownloadRepository
import app.billing4.PdfReceiptViewModel
import app.download.DownloadCallback
import app.download.LoadingState
import app.download.PdfDownloader
import app.download2.DownloaderService
import app.lifecycle.PermissionHelper
import app.lifecycle.PermissionListener
import app.offline.ScreenAction as ScreenCommand
import android.widget.Toast
import app.pdf.PdfViewerEvent
import app.pdf.PdfViewerScreenStart
import app.billing4.ReceiptTracker
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.utils.download.DownloadCompletedReceiver
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import com.zendalix.mobile.commons.api.model.ServiceType
import tallevik.getCountryCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.PdfBitmapConverter

class BillViewerActivity : LightBaseActivity(), DownloadCallback {

    /**
     * Created on first access with a new DownloadRepository over DownloaderService and a
     * ReceiptTracker labelled with the screen name; ViewModelProvider hands back the same instance
     * for this activity's store afterwards.
     */
    val billViewModel: PdfReceiptViewModel by lazy {
        val creator = { createBillViewModel() }
        ViewModelProvider(this, BaseViewModelFactory2(creator)).get(PdfReceiptViewModel::class.java)
    }

    companion object {
        /**
         * It lives in the companion, so every instance of this activity shares it. onResume sets
         * it and onPause clears it, so unregisterReceiver only runs on a receiver that was
         * registered.
         */
        var downloadReceiver: DownloadCompletedReceiver? = null

        fun createIntent(
            context: Context,
            serviceType: ServiceType,
            title: String,
            uriPdf: String,
            uriPdfCache: String,
            transactionId: String
        ): Intent {
            val intent = Intent(context, BillViewerActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.serviceType", serviceType.name)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.uriPdfFile", uriPdfCache)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.billingTitle", title)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.pdfUrl", uriPdf)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.transactionId", transactionId)
            return intent
        }

        @JvmStatic private fun createBillViewModel(): PdfReceiptViewModel =
            PdfReceiptViewModel(DownloadRepository(DownloaderService()), ReceiptTracker("visor de factura"))

        @JvmStatic private fun shareBillAfterPermission(activity: BillViewerActivity) {
            activity.shareBill()
        }

        @JvmStatic private fun handleIntercept(activity: BillViewerActivity, interceptId: String, flow: String) {
            activity.viewModel.trackMessageWithId(interceptId, flow)
        }

        /**
         * Only a true value reacts: it shows the toast, tracks the download and hides
         * LoadingState. A false value does nothing.
         */
        @JvmStatic private fun onFlagChanged(activity: BillViewerActivity, loading: Boolean) {
            if (loading) {
                activity.showSuccessMessage()
            }
        }

        @JvmStatic private fun requestStoragePermission(activity: BillViewerActivity) {
            activity.checkStoragePermission()
        }

        @JvmStatic private fun applyBillState(activity: BillViewerActivity, command: ScreenCommand) {
            activity.handleLightBaseActions(command)
        }

        /**
         * Events from the PDF viewer are dropped on purpose; only the base screen commands are
         * handled.
         */
        @JvmStatic private fun ignoreState(event: PdfViewerEvent) {
        }

        @JvmStatic
        @Composable
        private fun renderContent(activity: BillViewerActivity) {

            // Reads the render state's current value when this composes, so it shows the pages
            // published by loadPdf.
            PdfViewerScreenStart(
                pdfViewerUiState = activity.viewModel.getRenderState().value,
                whiteBaseScreenActions = { command -> applyBillState(activity, command) },
                pdfViewerActions = { event -> ignoreState(event) }
            )
        }
    }

    override val viewModel: PdfReceiptViewModel get() = billViewModel

    fun shareBill() {
        val downloader = PdfDownloader(this)
        downloader.enqueueDownload(
            this.viewModel.pdfUrl,
            this.getString(StringResourceIds.billDownloadTitle),
            this.getString(StringResourceIds.billDownloadDescription),
            this.viewModel.title
        )
    }

    fun checkStoragePermission() {
        // Below Android 10 (Q), the storage permission is requested first and the share runs in
        // its callback or in onRequestPermissionsResult. From Q on, the download is enqueued
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionHelper.requestStoragePermission(this) { shareBillAfterPermission(this) }
        } else {
            this.shareBill()
        }
    }

    /**
     * Renders the PDF pages off the main thread, then builds the screen on the main thread.
     */
    fun loadPdf(uri: Uri) {
        // Page conversion runs on the Default dispatcher inside lifecycleScope, so it is cancelled
        // if the activity is destroyed. The pages are published before the screen is built, so the
        // first composition already finds them.
        lifecycleScope.launch(Dispatchers.Default) {
            val converter = PdfBitmapConverter(this@BillViewerActivity)
            val list = converter.pdfToBitmaps(uri)
            this@BillViewerActivity.viewModel.publishRenderedPages(list)
            // Building the screen and showing the survey touch the UI, so they switch back to the
            // main thread.
            withContext(Dispatchers.Main) {
                val activity = this@BillViewerActivity
                activity.showBaseScreen(
                    title = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.billingTitle")
                ) {
                    renderContent(activity)
                }
                activity.showTransactionalIntercept()
            }
        }
    }

    fun showSuccessMessage() {
        Toast.makeText(this, this.getString(StringResourceIds.billDownloadSuccess), Toast.LENGTH_SHORT).show()

        this.viewModel.trackDownloadCompleted()

        // Hiding LoadingState comes last, after the toast and the tracking call.
        LoadingState.hide()
    }

    fun showTransactionalIntercept() {
        PririmexManager.showSurvey(this, PririmexWrapper(screen = "generic_transactional"), trackSurveyDialog = { interceptId, flow ->
            handleIntercept(this, interceptId, flow)
        })
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        this.viewModel.baseAnalyticsInteractor.setCountry(currentSession.postLogin.getCountryCode())
    }

    override fun onDownloadComplete(uri: Uri, transactionId: String) {
        // The DownloadCallback signal only forwards the transaction id to the view model; the file
        // uri is not used here.
        this.viewModel.requestDownload(transactionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pdfReceiptViewModel = this.viewModel
        val pdfUrl = this.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.pdfUrl")
        // A missing extra is stored as an empty string, so the view model's pdfUrl and title are
        // never null.
        pdfReceiptViewModel.pdfUrl = pdfUrl ?: ""
        val pdfFileUri = this.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.uriPdfFile") ?: ""
        val billingTitle = this.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.billingTitle")
        this.viewModel.title = billingTitle ?: ""
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(this.viewModel.title)
        }
        // The tracked screen name is a string resource formatted with the bill title, so each bill
        // is reported under its own name.
        this.viewModel.trackScreenView(this.getString(StringResourceIds.billViewerScreenName, this.viewModel.title))
        // loadPdf returns as soon as the coroutine is launched, so shareReceipt below runs before
        // the pages are rendered.
        this.loadPdf(Uri.parse(pdfFileUri))
        val transactionId = this.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillViewerActivity.transactionId")
        this.viewModel.shareReceipt(transactionId ?: "")
    }

    override fun onPause() {
        super.onPause()
        // The shared field is copied to a local so the null check and the unregister use the same
        // reference.
        val receiver = downloadReceiver
        if (receiver != null) {
            this.unregisterReceiver(receiver)
            downloadReceiver = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionHelper interprets the request code and results and calls back only on a
        // storage grant, which starts the same download as shareBill.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults, object : PermissionListener {
            override fun onStorageGranted() {
                this@BillViewerActivity.shareBill()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A fresh receiver is registered on every resume, matching the unregister in onPause.
        val receiver = DownloadCompletedReceiver()
        downloadReceiver = receiver
        val intentFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 registerReceiver requires an export flag. The broadcast comes from
            // another process, so the receiver is exported.
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            this.registerReceiver(receiver, intentFilter)
        }

        // Observers tied to this lifecycle owner stay attached until the activity is destroyed.
        // Removing them before observing again keeps repeated resumes from stacking duplicate
        // handlers and duplicate toasts.
        LoadingState.loading.removeObservers(this)
        LoadingState.loading.observe(this) { loading -> onFlagChanged(this, loading) }
    }
}
