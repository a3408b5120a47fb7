/*
 * Exposes a PDF receipt's render state to Compose, starting at BasicLoading(true) until
 * publishRenderedPages swaps in a success holding the page bitmaps. Download, share, screen-view
 * and completion calls only forward to the receipt tracker. The class is also a CoroutineScope
 * backed by its own SupervisorJob.
 */
package app.billing4

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.billing2.DownloadRepositoryContract as BillingModel
import app.pdf.PdfViewerContent
import app.pdf.PdfViewerUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.ResponseBody
import kotlin.coroutines.CoroutineContext

class PdfReceiptViewModel(val model: BillingModel, analyticsInteractor: ReceiptTracker):
    BaseViewModel2(analyticsInteractor), CoroutineScope{

        /**
         * lateinit, so reading pdfUrl or title before they are assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pdfUrl: String
        lateinit var title: String
        val analyticsInteractor9=analyticsInteractor;

    private val job = SupervisorJob()

    private var downloadResult: MutableLiveData<UiState<ResponseBody>> = MutableLiveData()

    /**
     * The context is the job alone, so coroutines launched here use Dispatchers.Default, and with
     * a SupervisorJob one child's failure does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    private val renderState = mutableStateOf<BasicResponse<PdfViewerUiState>>(
        BasicLoading(true))

    /**
     * Returned as read-only State, so only this class can change the render state.
     */
    fun getRenderState(): State<BasicResponse<PdfViewerUiState>> {
        return renderState
    }

    fun requestDownload(transactionId: String = "") {
        analyticsInteractor9.trackDownload(transactionId)
    }

    fun shareReceipt(transactionId: String) {
        analyticsInteractor9.trackShare(transactionId)
    }

    fun publishRenderedPages(renderedPages: List<Bitmap>) {
        val content = PdfViewerContent(
            renderedPages = renderedPages,
            showView = true
        )
        val uiState = PdfViewerUiState(false, false, content = content)
        // Replaces the loading state, and nothing here sets it back to loading.
        renderState.value = BasicSuccessResponse(uiState)
    }

    fun trackScreenView(screenName: String) {
        analyticsInteractor9.trackScreen(screenName)
    }

    fun trackDownloadCompleted() {
        analyticsInteractor9.trackDownloadCompleted()
    }
}
