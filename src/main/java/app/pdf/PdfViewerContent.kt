/*
 * Screen state for the PDF viewer: download result, rendered page bitmaps, visibility and title,
 * all defaulting to null or false.
 */
package app.pdf

import android.graphics.Bitmap
import app.viewmodel.UiState
import okhttp3.ResponseBody

data class PdfViewerContent(
    val downloadPdf: UiState<ResponseBody>? = null,
    val renderedPages: List<Bitmap>? = null,
    val showView: Boolean = false,
    val title: String? = null
)
