/*
 * Downloads a PDF given by URL and publishes each stage through uiState for the screen.
 * setDocument must come first, since onViewInit reads pdfUrl and pdfTitle. onViewInit tracks the
 * screen, sets loading, and maps the download response. A success carries the body with showView
 * false, so the screen saves and renders it and then calls setPages, which replaces the state with
 * the pages and showView true. showError only reports to analytics and leaves uiState as it is.
 */
package pdfmodel

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.InvoiceDataSource
import app.pdf.PdfViewerContent
import app.pdf.PdfViewerUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.SuccessState
import kotlinx.coroutines.launch
import pdfinteractor.PdfViewerInteractor

/**
 * Viewer of a PDF given by URL: downloads it (GET of the document), hands the body to the screen to
 * save, and then shows the pages the screen rendered from the saved file.
 */
class PdfViewModel(
    private val model: InvoiceDataSource,
    private val interactor: PdfViewerInteractor
) : BaseViewModel2(interactor) {

    var pdfUrl: String = ""
        private set
    var pdfTitle: String = ""
        private set

    /**
     * Starts as loading, so the screen shows a loader even before onViewInit runs.
     */
    val uiState: MutableState<BasicResponse<PdfViewerUiState>> = mutableStateOf(BasicLoading(true))

    fun setDocument(url: String, title: String) {
        pdfUrl = url
        pdfTitle = title
    }

    /** Starts the download of the document; the result replaces the loading state. */
    fun onViewInit() {
        // A blank title keeps the tracker's default screen name; any other title is tracked in
        // lower case.
        interactor.trackDocument(pdfTitle)
        uiState.value = BasicLoading(true)
        viewModelScope.launch {
            val response = model.downloadInvoice(pdfUrl)
            // An empty answer becomes error code 204 with no message; business and network errors
            // pass on their own code and message.
            uiState.value = when (response) {
                is SuccessResponse -> BasicSuccessResponse(
                    PdfViewerUiState(
                        loading = false,
                        content = PdfViewerContent(
                            downloadPdf = SuccessState(response.body, transactionId = response.transactionId),
                            showView = false,
                            title = pdfTitle
                        )
                    ),
                    transactionId = response.transactionId
                )
                is ApiEmpty -> BasicErrorResponse(204, null)
                is ApiError -> BasicErrorResponse(response.businessError.code, response.businessError.message)
                is NetworkErrorResponse -> BasicErrorResponse(response.errorCode, response.errorMessage)
            }
        }
    }

    /** The saved file was rendered: the pages are shown. */
    fun setPages(pages: List<Bitmap>) {
        // Unlike the download result, this state carries no transaction id.
        uiState.value = BasicSuccessResponse(
            PdfViewerUiState(
                loading = false,
                content = PdfViewerContent(renderedPages = pages, showView = true, title = pdfTitle)
            )
        )
    }

    fun showError(message: String) {
        interactor.trackDownloadError(message)
    }
}
